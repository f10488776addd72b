/*
 * Adds the tiers of an officer skill to the piloted ship. The first tier raises flux capacity and
 * dissipation by 5%, calls two setup helpers from Mimikko_combatrelayadder, and attaches a
 * listener that cuts damage taken by 10% while any ally is within 1500 su. The second tier
 * attaches a listener that raises the dynamic replacement-rate stat by 15%, or by 30% while a
 * named officer's ship is alive within 2000 su. Each listener is added only if the ship does not
 * already have one of that class. The fifth tier only returns description text.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_zero_1
{
	public static final Color color_1 = new Color(50 ,79,255,255);
	/**
	 * Read by Level2's tooltip to get the character's level in this skill.
	 */
	public static final String SKILL_ID = "Mimikko_zero_1";
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
	{
    	
    	@Override
        public void apply(MutableShipStatsAPI stats,  HullSize hullSize, String id, float level) 
		{
    		// Both are percent modifiers under the skill's id; unapply removes them with the same
    		// id.
    		stats.getFluxCapacity().modifyPercent(id, 5f);
            stats.getFluxDissipation().modifyPercent(id, 5f);
        }
    	@Override
        public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) 
		{
    		stats.getFluxCapacity().unmodify(id);
            stats.getFluxDissipation().unmodify(id);
        }
    	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
    	{
    		Mimikko_combatrelayadder.addCommenRelayAdder(ship);
    		Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
    		// The class check stops a second listener from being added when the effect is applied
    		// again.
    		if (!ship.hasListenerOfClass(Mimikko_zero_1_level1_listener_1.class))
			{
				ship.addListener(new Mimikko_zero_1_level1_listener_1(ship));
			}
    	}
    	public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
    	{
    	}
        public String getEffectDescription(float level) 
		{
            return "如果周围}"+"1500su}范围内有友军，减少}"+"10%}受到的伤害";
        }
    	
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
    		init(stats, skill);
    		// The shared part-mod text is drawn before the two paragraphs for this skill.
    		Mimikko_tools.addPartmodskilldes(info);
    		
    		info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level2_1"), 0f, 
    				tc, Mimikko_color.MIMIKKO_ZERO, "1500su", "-10%");
    		
    		info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level1_1"), 0f, 
    				tc, Mimikko_color.MIMIKKO_ZERO, "+5%");
    		
    	}
        @Override
    	public ScopeDescription getScopeDescription() {
    		return ScopeDescription.PILOTED_SHIP;
    	}
    }
    /**
     * Reduces shield, armor and hull damage taken while any ally is within 1500 su.
     */
    public static class Mimikko_zero_1_level1_listener_1 implements AdvanceableListener
	{
    	/**
    	 * One id for all three multipliers, so setting them again replaces them and clearing them
    	 * removes them together.
    	 */
    	private final String id = "Mimikko_zero_1_level1_listener_1_effect";
		protected ShipAPI ship;
	    public CombatEngineAPI engine;
		protected float time  = 0f;
	    protected float time_interv = 1f;
		public Mimikko_zero_1_level1_listener_1(ShipAPI ship)
		{	
			this.ship = ship;
		}
    
    	public void advance(float amount)
		{
    		if (Global.getCombatEngine() == null)
			{
				return;
			}
    		
    		engine = Global.getCombatEngine();
    		if (!ship.isAlive())
    		{
				// If the ship is no longer alive, the listener removes itself, but the rest of
				// this call still runs.
				ship.removeListenerOfClass(getClass());
    		}
	        time += amount;    
    		// Nothing is applied until at least one second has passed since the listener was
    		// attached.
    		if(time>=time_interv)
    		{
    			if(AIUtils.getNearbyAllies(ship, 1500f).size()>0)
    			{
	    			// A multiplier of 0.9 means a 1000-damage hit on the hull lands as 900.
	    			ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 1-0.1f);
	    			ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 1-0.1f);
	    			ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 1-0.1f);
    			}else
    			{
	    			// unmodify(id) clears every modifier stored under this id, so the reduction
	    			// ends at once.
	    			ship.getMutableStats().getShieldDamageTakenMult().unmodify(id);
	    			ship.getMutableStats().getArmorDamageTakenMult().unmodify(id);
	    			ship.getMutableStats().getHullDamageTakenMult().unmodify(id);
    			}
    		}
    		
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
			if (!ship.hasListenerOfClass(Mimikko_zero_1_level3_listener_1.class))
			{
				ship.addListener(new Mimikko_zero_1_level3_listener_1(ship));
			}
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
		{
		}
        public String getEffectDescription(float level) 
		{
            return "}"+"+15%}"+"甲板整备恢复速率";
        }
    	
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
    		init(stats, skill);
    		// Below level 2 the text color is changed to the dimmer dtc.
    		if(stats.getSkillLevel(SKILL_ID)<2)
    		{
    			tc = dtc;
    		}
    		info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level3_1"), 0f, tc, Mimikko_color.MIMIKKO_ZERO,  new String[]{"+15%"});
    		// The second paragraph highlights a separately loaded name, the 2000su range and the
    		// +15% bonus.
    		info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level3_2"), 0f, tc, Mimikko_color.MIMIKKO_ZERO,  new String[]{Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level3_2_h"), "2000su", "+15%"});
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
     * Raises the ship's dynamic replacement-rate stat, and doubles the raise while the named
     * officer's ship is nearby.
     */
    public static class Mimikko_zero_1_level3_listener_1 implements AdvanceableListener
	{
    	private final String id = "Mimikko_zero_1_level3_listener_1_effect";
		protected ShipAPI ship;
	    public CombatEngineAPI engine;
		
		/**
		 * The percent applied on the latest check: 15 normally, 30 near the named officer's ship.
		 */
		public float effect = 15f;
		protected float time  = 0f;
	    protected float time_interv = 1f;
		public Mimikko_zero_1_level3_listener_1(ShipAPI ship)
		{	
			this.ship = ship;
		}
    
    	public void advance(float amount)
		{
    		if (Global.getCombatEngine() == null)
			{
				return;
			}
    		engine = Global.getCombatEngine();
	        time += amount;
    		if(time>=time_interv)
    		{	
    			PersonAPI ariana = Mimikko_tools.getPersonWithID("Mimikko_ariana", Global.getSector());
    			
    			if(ariana != null)
    			{	
    				// Looks up that person's ship in the fleet manager for this ship's original
    				// side.
    				ShipAPI arianaship = Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getShipFor(ariana);
    				if(arianaship != null && arianaship.isAlive())
    				{
    					// Compares squared distances so no square root is needed: a ship 1500 su
    					// away gives 2,250,000, which is within 4,000,000, so effect becomes 30.
    					if(Misc.getDistanceSq(ship.getLocation(), arianaship.getLocation())<=2000*2000)
    					{
    						effect = 30f;
    					}
    					else
    					{
    						effect = 15f;
    					}
    				}
    				else
    				{
    					effect = 15f;
    				}
    			}
    			else
    			{
    				effect = 15f;
    			}
    			// The stat is looked up by its string key, and using the same id each time
    			// replaces the previous percent instead of adding to it.
    			ship.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").modifyPercent(id, effect);
    		}
    		
    	}
    }
    /**
     * Implements the effect interfaces directly, without the description base class; it changes no
     * stats and only supplies text.
     */
    public static class Level5 implements ShipSkillEffect, AfterShipCreationSkillEffect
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
            return "只要在阁下和姐姐身边，零就不会害怕！";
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
}
