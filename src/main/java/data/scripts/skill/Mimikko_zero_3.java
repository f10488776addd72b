/*
 * Implements a ship skill whose combat effects run through AdvanceableListener objects that are
 * attached after ship creation. Level1 raises flux capacity and dissipation by 5 percent and adds
 * a listener that cuts shield, armor and hull damage taken by 10 percent while an ally is within
 * 1500 units. Level2's listener raises a replacement-rate stat by 15 percent, or by 30 percent
 * within 2000 units of the deployed ship of the person with ID Mimikko_ariana. Level3's listener
 * stops the fighter replacement rate from dropping once it is at or below 0.81. Each listener is
 * added only when none of its class is present, and it detaches once its ship dies; Level6 only
 * returns text.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import org.lazywizard.lazylib.combat.AIUtils;

public class Mimikko_zero_3 {
	
    /**
     * The Level2 and Level3 tooltips pass this key to getSkillLevel to decide whether the tier is
     * held.
     */
    public static final String SKILL_ID = "Mimikko_zero_3";

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
			// These percent modifiers are keyed by the id the game supplies, so unapply can remove
			// exactly them with unmodify(id). For example, 1000 flux capacity becomes 1050.
			stats.getFluxCapacity().modifyPercent(id, 5);
			stats.getFluxDissipation().modifyPercent(id, 5);
			
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
			stats.getFluxCapacity().unmodify(id);
			stats.getFluxDissipation().unmodify(id);
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The ship is passed to Mimikko_combatrelayadder.addCommenRelayAdder on each
			// after-creation call, with no class check like the one guarding the listener below.
			Mimikko_combatrelayadder.addCommenRelayAdder(ship);
			// The class check keeps a second listener from being attached if this hook runs again
			// for the same ship, which would otherwise duplicate the per-frame work.
			if(!ship.hasListenerOfClass(Mimikko_zero_3_level1_listener_1.class)){
				ship.addListener(new Mimikko_zero_3_level1_listener_1( ship));
			}
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}

        @Override
        public String getEffectDescription(float level) {
            // Fixed summary text naming 1500su and 10%, the same range and reduction the listener
            // uses.
            return "如果周围" + "}1500su}" + "范围内有友军，减少" + "}10%}" + "受到的伤害"; 
        }

		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			// The content added by Mimikko_tools.addPartmodskilldes goes in first, so it appears
			// above the two paragraphs.
			Mimikko_tools.addPartmodskilldes(info);
			// The highlight values are literal strings, not read from the listener, so changing
			// the 1500 range or the 0.9 multiplier means editing these too.
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level2_1"),0, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {"1500su" ,"-10%"});
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level1_1"),0, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {"+5%"});
		}

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
	
	/**
	 * Level1's per-ship combat listener keeps its ship and a running time total. It toggles the
	 * damage-taken multipliers under its own fixed id, separate from the skill's id-keyed flux
	 * modifiers.
	 */
	public static class Mimikko_zero_3_level1_listener_1 implements AdvanceableListener {
		
		private final String id = "Mimikko_zero_3_level1_listener_1_effect";		
		protected ShipAPI ship = null;
		public CombatEngineAPI engine;
		
		protected float time = 0;
		protected float time_interv = 1;

		public Mimikko_zero_3_level1_listener_1(ShipAPI ship) {
			this.ship = ship;
		}

		public void advance(float amount) {
			// With no combat engine (outside combat) the method returns before touching the ship.
			if (Global.getCombatEngine() == null) {
				return;
			}
			engine = Global.getCombatEngine();
			// Once the ship is dead, the listener removes itself from the ship by class.
			if(!ship.isAlive()){
				ship.removeListenerOfClass(getClass());
			}
			time += amount;
			// time adds each frame's amount and is never reset in this method. So once one second
			// (time_interv) has passed, the ally check runs on every call.
			if(time >= time_interv){
				// Any non-empty list from AIUtils.getNearbyAllies within 1500 units applies the
				// reduction; one ally is enough.
				if (AIUtils.getNearbyAllies(ship, 1500).size()>0){
					// The multiplier is 1 - 10/100 = 0.9, so a 200-point hit becomes 180. Applying
					// it again under the same id replaces the earlier modifier instead of stacking
					// it.
					ship.getMutableStats().getShieldDamageTakenMult().modifyMult(id, 1f - (10f /100f));
					ship.getMutableStats().getArmorDamageTakenMult().modifyMult(id, 1f - (10f /100f));
					ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 1f - (10f /100f));			
				}
				else{
					// With no ally in range, all three modifiers are removed by id, so damage
					// taken falls back to whatever other modifiers give.
					ship.getMutableStats().getShieldDamageTakenMult().unmodify(id);
					ship.getMutableStats().getArmorDamageTakenMult().unmodify(id);
					ship.getMutableStats().getHullDamageTakenMult().unmodify(id);			

				}
			}			
		}
	}	

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
			// This guard is the same as in Level1: at most one level-2 listener per ship.
			if(!ship.hasListenerOfClass(Mimikko_zero_3_level3_listener_1.class)){
				ship.addListener(new Mimikko_zero_3_level3_listener_1( ship));
			}			
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}
		
        @Override
        public String getEffectDescription(float level) {
            return "}+15%}" + "甲板整备恢复速率"; 
        }

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			// Below level 2, tc becomes dtc, so both paragraphs of this tier are drawn in that
			// colour.
			if(stats.getSkillLevel(SKILL_ID)<2){
				tc = dtc;
			}
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level3_1"),0, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {"+15%"});
			// The highlights here are literal strings as well and are not read from the listener.
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level3_2"),0, tc, Mimikko_color.MIMIKKO_ZERO, new String[] {Mimikko_tools.mmGetTxt("Mimikko_zero_1_Level3_2_h") ,"2000su","+15%"});
		}
		
        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
	
	//恢复更快
	public static class Mimikko_zero_3_level3_listener_1 implements AdvanceableListener {
		
		private final String id = "Mimikko_zero_3_level3_listener_1_effect";		
		protected ShipAPI ship = null;
		public CombatEngineAPI engine;
		/**
		 * Holds the percent last applied: 15 by default and 30 near the named person's ship.
		 * advance rewrites it on each check before using it.
		 */
		public float effect = 15;
		
		protected float time = 0;
		protected float time_interv = 1;

		public Mimikko_zero_3_level3_listener_1(ShipAPI ship) {
			this.ship = ship;
		}

		public void advance(float amount) {
			if (Global.getCombatEngine() == null) {
				return;
			}
			engine = Global.getCombatEngine();
			if(!ship.isAlive()){
				ship.removeListenerOfClass(getClass());
			}
			// As in the Level1 listener, time is never reset here, so after the first second the
			// check below runs on every call.
			time += amount;
			if(time >= time_interv){

				// Mimikko_tools looks up the person with ID Mimikko_ariana in the sector. A
				// missing person, missing ship or dead ship in any step below falls back to 15, so
				// only the full chain gives 30.
				PersonAPI ariana = Mimikko_tools.getPersonWithID("Mimikko_ariana", Global.getSector());
				if(ariana != null){
					// Only the player side's fleet manager is asked, so the person's ship counts
					// only when it is deployed on that side.
					ShipAPI ariana_ship = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(ariana);
					if(ariana_ship != null){
						if(ariana_ship.isAlive()){
							// Comparing the squared distance with 2000*2000 = 4,000,000 avoids a
							// square root. Ships 1500 apart give 2,250,000 and get 30; ships 2500
							// apart give 6,250,000 and get 15.
							float range = Misc.getDistanceSq(ariana_ship.getLocation(), ship.getLocation());
							if(range <= 2000*2000){
								effect = 30;
								// The stat is read by name from the ship's dynamic stats. Each
								// write uses the listener's fixed id, so switching between 15 and
								// 30 replaces the value instead of stacking.
								ship.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").modifyPercent(id, effect);
							
							}
							else{
								effect = 15;
								ship.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").modifyPercent(id, effect);							
							}
						}
						else{
							effect = 15;
							ship.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").modifyPercent(id, effect);						
						}
					}
					else{
						effect = 15;
						ship.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").modifyPercent(id, effect);							
					}
				
				}
				else{
					effect = 15;
						ship.getMutableStats().getDynamic().getStat("replacement_rate_increase_mult").modifyPercent(id, effect);						
				}

			}			
		}
	}	

	
    public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
			if(!ship.hasListenerOfClass(Mimikko_zero_3_level5_listener_1.class)){
				ship.addListener(new Mimikko_zero_3_level5_listener_1( ship));
			}	
		}
		
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
		}	
		
		
        @Override
        public String getEffectDescription(float level) {
            return ""; 
        }
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);

			// This tier dims the highlight colour (hc to dhc) instead of tc below level 2, because
			// its paragraph is drawn in hc.
			if(stats.getSkillLevel(SKILL_ID)<2){
				hc = dhc;
			}
			// The 80% highlight is a literal string, separate from the 0.81 threshold the listener
			// checks.
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_zero_3_Level1_1"),0, hc, Mimikko_color.MIMIKKO_ZERO, new String[] {"80%"});
			
		}

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

	//整备率降到81%及以下后不再继续下降
	public static class Mimikko_zero_3_level5_listener_1 implements AdvanceableListener {
		
		private final String id = "Mimikko_zero_3_level5_listener_1_effect";		
		protected ShipAPI ship = null;
		public CombatEngineAPI engine;
		
		public Mimikko_zero_3_level5_listener_1(ShipAPI ship) {
			this.ship = ship;
		}

		public void advance(float amount) {
			if (Global.getCombatEngine() == null) {
				return;
			}
			engine = Global.getCombatEngine();
			// The listener removes itself once the ship is dead.
			if(!ship.isAlive()){
				ship.removeListenerOfClass(getClass());
			}
			// This runs on every call, with no timer. At 0.80 the decrease multiplier is set to 0,
			// so further losses scale to nothing; at 0.90 the modifier is removed and losses apply
			// normally. A single drop from just above 0.81 can still land below it before this
			// check runs.
			if(ship.getSharedFighterReplacementRate()<=0.81){
				ship.getMutableStats().getDynamic().getStat("replacement_rate_decrease_mult").modifyMult(id, 0);
			}
			else
			{
				ship.getMutableStats().getDynamic().getStat("replacement_rate_decrease_mult").unmodify(id);
			}	
		}
	}	

	
    /**
     * Implements only the skill interfaces, not BaseSkillEffectDescription, so there is no custom
     * tooltip. All four hooks are empty, and only the fixed text below is shown.
     */
    public static class Level6 implements ShipSkillEffect, AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
	
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

		}
		
		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
	
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

		}
        @Override
        public String getEffectDescription(float level) {
            return "只要在阁下和姐姐身边，零就不会害怕！"; 
        }
		
        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
		
}
