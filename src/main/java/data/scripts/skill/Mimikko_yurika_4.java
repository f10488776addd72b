/*
 * Adds the combat effects of a three-tier officer skill to the piloted ship. The first tier only
 * draws tooltip text. The second and third tiers each attach one listener to the ship after it is
 * created, and skip this if a listener of that class is already present. The second-tier listener
 * checks whether a named officer has a ship in the same fleet and, if so, reduces damage taken by
 * an amount that grows with the number of nearby enemies. The third-tier listener adds up the hull
 * damage reported to it; once that is large enough, it repairs armor for three seconds by calling
 * the static restore helper at the bottom on every frame.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_yurika_4
{
	/**
	 * Read by Level3's tooltip to get the character's level in this skill.
	 */
	public static final String SKILL_ID = "Mimikko_yurika_4";

    /**
     * Only the tooltip does anything here; every stat and ship hook is empty.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
	{
    	
    	@Override
        public void apply(MutableShipStatsAPI stats,  HullSize hullSize, String id, float level) 
		{
            
        }
    	@Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) 
		{
           
        }
    	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
    	{
    		
    	}
    	public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
    	{
    		
    	}
        public String getEffectDescription(float level) 
		{
            return "";
        }
    	
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
    		// init fills the inherited colors, such as tc, from the character's stats, so it must
    		// run before tc is used below.
    		init(stats, skill);
    		info.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_2_Level1_1"), 0f, Mimikko_color.MIMIKKO_YURIKA, tc);
    	}
        public String getEffectPerLevelDescription() 
		{
            return null;
        }
        @Override
    	public ScopeDescription getScopeDescription() {
    		return ScopeDescription.PILOTED_SHIP;
    	}
    }
    
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
	{
    	
    	@Override
        public void apply(MutableShipStatsAPI stats,  HullSize hullSize, String id, float level) 
		{
           
    	}
    	@Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) 
		{
            
        }
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
		{
			// The guard stops a second listener from being added when the effect is applied again
			// to the same ship.
			if (!ship.hasListenerOfClass(Mimikko_yurika_4_skill2_listener.class))
			{
				ship.addListener(new Mimikko_yurika_4_skill2_listener(ship));
			}
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
		{
			// Removing the listener alone would leave its last multipliers on the ship, so the
			// three modifiers stored under the listener's id are also cleared; that private id can
			// be reached here because both classes are nested in the same outer class.
			ship.removeListenerOfClass(Mimikko_yurika_4_skill2_listener.class);
			ship.getMutableStats().getArmorDamageTakenMult().unmodifyMult(Mimikko_yurika_4_skill2_listener.id);
			ship.getMutableStats().getHullDamageTakenMult().unmodifyMult(Mimikko_yurika_4_skill2_listener.id);
			ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(Mimikko_yurika_4_skill2_listener.id);
		}
        public String getEffectDescription(float level) 
		{
            return "";
        }
    	
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
    		init(stats, skill);
    		
    		// Four highlight strings fill the format text; the next line gives the first one its
    		// own color and the other three the skill color.
    		LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_2_Level2_1"), 0f,
    							tc, Mimikko_color.MIMIKKO_YURIKA, Mimikko_tools.mmGetTxt("Mimikko_yurika_2_Level2_2"), "1500su", "8%", "24%");
    		lab.setHighlightColors(Mimikko_color.MIMIKKO_NONONA,Mimikko_color.MIMIKKO_YURIKA, 
    				Mimikko_color.MIMIKKO_YURIKA, Mimikko_color.MIMIKKO_YURIKA);
            
    	}
        public String getEffectPerLevelDescription() 
		{
            return null;
        }
        @Override
    	public ScopeDescription getScopeDescription() {
    		return ScopeDescription.PILOTED_SHIP;
    	}
    }
    
    /**
     * Reduces shield, armor and hull damage taken while the named officer's ship is present and
     * enemies are within 1500 su.
     */
    public static class Mimikko_yurika_4_skill2_listener implements AdvanceableListener
	{
		protected ShipAPI ship;
		/**
		 * Records whether the named officer's ship was found on the latest check.
		 */
		private boolean testkey = false;
		private float time = 0f;
		private float time_interv = 1f;
		/**
		 * Also used by Level2 when it removes the modifiers.
		 */
		private static final String id = "Mimikko_yurika_4_skill2_listener";
		public Mimikko_yurika_4_skill2_listener(ShipAPI ship)
		{	
			this.ship = ship;
		}
    
    	public void advance(float amount)
		{
    		if (Global.getCombatEngine() == null)
			{
				return;
			}
            time += time_interv;
    		if(time >= time_interv)
    		{
    			time = 0f;
    			// If no person with this id exists in the sector, the reduction is removed in the
    			// else branch below.
    			PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
    			if (nonona != null) {
    				// True when the fleet manager for this ship's original side returns a ship for
    				// that person.
    				testkey = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(nonona) != null;
				} else
				{
    				testkey = false;
				} 
    			if(testkey && AIUtils.getNearbyEnemies(ship, 1500f).size()>0)
    			{
    				// Each nearby enemy adds 6%, capped at 24%: 3 enemies give 0.18 and a
    				// multiplier of 0.82; 5 enemies give 0.30, which is capped to 0.24 and gives
    				// 0.76.
    				float effect = AIUtils.getNearbyEnemies(ship, 1500f).size()*0.06f;
    				if(effect >= 0.24f)
    				{
    					effect = 0.24f;
    				}
	    			// Calling modifyMult again with the same id replaces the earlier value, so the
	    			// reduction does not stack from one check to the next.
	    			ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 1-effect);
	    			ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 1-effect);
	    			ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 1-effect);
    			}
    			else
    			{
    				// Clears the modifiers as soon as either condition fails, so the reduction
    				// ends at once.
    				ship.getMutableStats().getArmorDamageTakenMult().unmodifyMult(id);
	    			ship.getMutableStats().getHullDamageTakenMult().unmodifyMult(id);
	    			ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(id);
    			}
    		}
    		
    		
    	}
    }
    
    public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
	{
    	
    	@Override
        public void apply(MutableShipStatsAPI stats,  HullSize hullSize, String id, float level) 
		{
           
    	}
    	@Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) 
		{
            
        }
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
		{
			if (!ship.hasListenerOfClass(Mimikko_yurika_4_skill3_listener.class))
			{
				ship.addListener(new Mimikko_yurika_4_skill3_listener(ship));
			}
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
		{
			ship.removeListenerOfClass(Mimikko_yurika_4_skill3_listener.class);
		}
        public String getEffectDescription(float level) 
		{
            return "";
        }
    	
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
    		init(stats, skill);
    		// Below level 2 the highlight color is changed to the dimmer dhc.
    		if(stats.getSkillLevel(SKILL_ID)< 2){
    			hc = dhc;
    		}
    		info.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_4_Level1_1"), 0f,
    							hc, Mimikko_color.MIMIKKO_YURIKA, "10%", "30/25/20/10");
    		
            
    	}
        public String getEffectPerLevelDescription() 
		{
            return null;
        }
        @Override
    	public ScopeDescription getScopeDescription() {
    		return ScopeDescription.PILOTED_SHIP;
    	}
    }
    
    /**
     * Turns accumulated hull damage into a timed armor repair with a jitter glow while the repair
     * runs.
     */
    public static class Mimikko_yurika_4_skill3_listener implements AdvanceableListener, DamageListener
	{
		protected ShipAPI ship;
		
		public static final Color JITTER_COLOR = new Color(129,62,53);
		public static final Color JITTER_UNDER_COLOR = Mimikko_color.MIMIKKO_YURIKA;
		
		private boolean testkey = false;

		/**
		 * Hull damage taken since the last trigger, as a fraction of max hitpoints.
		 */
		private float count = 0f;
		private float effecttime = 0f;
		/**
		 * Length of one repair window, in seconds.
		 */
		private float effecttime_interv = 3f;
		
		private static final String id = "Mimikko_yurika_4_skill3_listener";
		
		/**
		 * Percent of each cell's max armor restored over one window; the value 10 remains for any
		 * hull size the switch below does not list.
		 */
		private float effect = 10f;
		private boolean init = false;
		public Mimikko_yurika_4_skill3_listener(ShipAPI ship)
		{	
			this.ship = ship;
		}
		public void advance(float amount)
		{
    		if (Global.getCombatEngine() == null)
			{
				return;
			}
			if(!init)
			{
				init = true;
				// For example, a frigate gets 50, so a cell with 100 max armor regains up to 50
				// during the three seconds.
				switch(ship.getHullSize())
				{
				case FRIGATE:effect = 50f;break;
				case DESTROYER:effect = 40f;break;
				case CRUISER:effect = 35f;break;
				case CAPITAL_SHIP:effect = 30f;break;
				}
			}
			
			// Triggers once accumulated hull damage reaches 10% of max hitpoints
			if(count>=0.10f)
			{
				// count restarts at zero, so damage taken during a window can trigger again; a new
				// trigger sets effecttime back to zero and gives a full three seconds from that
				// point.
				count = 0f;
				effecttime =0f;
				testkey = true;
			}
			
			if(testkey)
			{
				effecttime += amount;
				
				// Both jitter layers are keyed to this listener and are set again on every frame
				// while the repair runs.
				ship.setJitter(this, JITTER_COLOR, 1f, 3, 0f, 8f);
				ship.setJitterUnder(this, JITTER_UNDER_COLOR, 1f, 25, 0f, 15f);
				
				// Restores this frame's share of the window's repair, scaled by amount.
				Mimikko_yurika_4.Mimikko_yurika_armrecover(ship,amount,effecttime_interv, effect);
				
				// Ends the window once the time since the trigger reaches the interval.
				if (effecttime >= effecttime_interv)
				{
					effecttime = 0f;
					testkey = false;
				}
			}
    		
    		
    	}
		
		public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) 
		{
			// Only the hull part of a hit counts. For example, with 8000 max hitpoints, two hits
			// that each do 400 hull damage add 0.05 + 0.05 = 0.10, and the repair starts on the
			// next advance.
			count +=  result.getDamageToHull()/ship.getMaxHitpoints();
		}
    }
    // Restores percent% of each cell's max armor spread over the given time
    public static void Mimikko_yurika_armrecover(ShipAPI ship, float amount,float time, float percent)
	{

    	    // Assumes the grid has at least one column; the height of every column is taken from
    	    // the first one.
    	    ArmorGridAPI grid = ship.getArmorGrid();
    	    int gridWidth = grid.getGrid().length;
    	    int gridHeight = grid.getGrid()[0].length;
    	    for(int i = 0; i < gridWidth; i++)
    	    {
    	      for(int j = 0; j < gridHeight; j++)
    	      {
    	        // Cells already at max armor are skipped, so they gain nothing and show no text.
    	        if(!(grid.getArmorValue(i, j) >= grid.getMaxArmorInCell()))
    	        {
    	          // Rate is percent% of max per time seconds, scaled by frame length. With 100 max
    	          // armor, percent 50, time 3 and amount 0.016, that is 100 × 0.5 / 3 × 0.016 ≈
    	          // 0.27 per frame, which reaches 50 over 3 seconds.
    	          float recoverarmor = grid.getMaxArmorInCell() * (percent / 100 / time) * amount;
    	          // Clamped to the cell's max: a cell at 95 of 100 that gains 10 ends at 100.
    	          ship.getArmorGrid().setArmorValue(i, j, Math.min(grid.getArmorValue(i, j) + recoverarmor, grid.getMaxArmorInCell()));
    	          if(recoverarmor > 0) {
    	        	  // The green number shows the gain before clamping, so near-full cells can
    	        	  // show more than they actually gained.
    	        	  Global.getCombatEngine().addFloatingDamageText(grid.getLocation(i, j), recoverarmor, new Color(0,148,20), ship, ship);
    	          }
    	        }
    	      }
    	    }
    	    // Runs once after all cells have been changed, so the ship uses the new armor values.
    	    ship.syncWithArmorGridState();
    	  
  }

}
