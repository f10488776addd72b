/*
 * Builds a piloted-ship skill split into Level1 to Level4, each part adding tooltip text and, for
 * some, ship hooks. Level1 attaches a damage listener to the ship. That listener charges a meter
 * from beam hits and, once the meter is full, fires two shots from near the ship toward the entity
 * just hit. Level1 and Level3 both write a static flag that picks which of two projectile ids
 * those shots use. Level4 attaches a second listener that sets the damage type of one projectile
 * id by whether it struck shields, and Level2 only sets up its tooltip.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.ArrayList;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutariri_3 {

	
	/**
	 * Used to read the captain's level in this skill, both to clear the elite flag and to dim
	 * tooltip lines below level 2.
	 */
	public static final String SKILL_ID = "Mimikko_kasutariri_3";
	
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {}

			public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
				
				Mimikko_combatrelayadder.addCommenRelayAdder(ship);
				// The class check stops a re-applied ship from getting a second listener; each
				// listener keeps its own charge, so two would charge and fire separately.
				if (!ship.hasListenerOfClass(mimikko_kasutariri_skill.class)) {
					ship.addListener(new mimikko_kasutariri_skill(ship));
				}
				// Only a captain at exactly level 1 clears the flag; because elitetest is static,
				// this changes the shot fired by every ship's listener, not just this one.
				if (ship.getCaptain().getStats().getSkillLevel(SKILL_ID)==1) {
					mimikko_kasutariri_skill.elitetest = false;
				}
			}
			public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			}

			public String getEffectDescription(float level) {
				return "战舰使用光束武器持续伤害敌人积蓄能量，蓄满时会产生 2 枚伤害为 500 伤害类型为能量的光弹攻击敌人";
			}

			public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
					TooltipMakerAPI info, float width) {
				init(stats, skill);
				Mimikko_tools.addPartmodskilldes(info);
				info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,"2","500");
				
				info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_2"), 0f, tc, Mimikko_color.MIMIKKO_NONONA,
						Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_2_h"),Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_2_h2"));
				// With no sector or no such person, rel stays 0 and the line below shows 70%.
				float rel = 0;
				if (Global.getSector()!=null) {
					PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector());
					if (person!=null) {
						rel = person.getRelToPlayer().getRel();
					}
				}
				// Shows the same charge factor modifyDamageDealt uses for the player ship: rel 0.5
				// gives 0.7 + 0.2 = 0.9, printed as 90%; rel 1 gives 110%.
				info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_3"), 0f, tc, Misc.getHighlightColor(),
						Mimikko_tools.mmGetTxt("Mimikko_partmod_when"),Math.round((0.7f+rel*0.4f)*100)+"%");
				
				LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level1_3_i"), 0f, dtc, Mimikko_color.MIMIKKO_KASUTARIRI);
				lab.italicize();

			}

			public String getEffectPerLevelDescription() {
				return null;
			}

			@Override
			public LevelBasedEffect.ScopeDescription getScopeDescription() {
				return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
			}
		}

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
	public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {}

	public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}

		public String getEffectDescription(float level) {
			return "";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
				TooltipMakerAPI info, float width) {
			init(stats, skill);
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}
	
	public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			mimikko_kasutariri_skill.elitetest = true;
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			mimikko_kasutariri_skill.elitetest = false;
		}

			public String getEffectDescription(float level) {
				return "";
			}

			public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
				init(stats, skill);
				// Below level 2 only the body text dims; the highlighted numbers keep the skill
				// color.
				if (stats.getSkillLevel(SKILL_ID)<2) {
					tc = dtc;
				}
				info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_KASUTARIRI,"700","100");
			}

			public String getEffectPerLevelDescription() {
				return null;
			}

			@Override
			public LevelBasedEffect.ScopeDescription getScopeDescription() {
				return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
			}
		}
		
	/**
	 * One instance per ship, holding that ship's charge in time across every damage event the ship
	 * deals.
	 */
	public static class mimikko_kasutariri_skill implements DamageDealtModifier{
		/**
		 * Static, so one value is shared by all listeners on all ships; Level1 clears it, Level3
		 * sets it, and whichever ran last decides the shot id.
		 */
		public static boolean elitetest = false;
		public WeaponAPI wea;
		public WeaponAPI wea1;
		protected ShipAPI ship;
		protected WeaponAPI target1 = null;
		/**
		 * Charge meter: when it reaches time_interv (24) the listener fires and resets it to 0,
		 * dropping any overflow past 24.
		 */
		protected float time = 0;
		protected float time_interv = 24;
		
		ArrayList<WeaponAPI> A1 = new ArrayList<WeaponAPI>();
		public mimikko_kasutariri_skill(ShipAPI ship) {
			this.ship = ship;
		}
		
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit) {
			
			// beam hits charge the meter, weighted by weapon size and, for the player ship, by relation
			if (param instanceof BeamAPI&&((BeamAPI) param).getWeapon()!=null) {
				wea = ((BeamAPI) param).getWeapon();
				A1.add(wea);
				
				float partmod = 1f;
				// Only the player's flagship scales charge by relation; every other ship uses a
				// factor of 1.
				if (ship==Global.getCombatEngine().getPlayerShip()) {
					float rel = 0;
					if (Global.getSector()!=null) {
						PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_kasutariri", Global.getSector());
						if (person!=null) {
							rel = person.getRelToPlayer().getRel();
						}
					}
					partmod = 0.7f+rel*0.4f;
				}

				// Worked case: a large beam on the player ship with rel 0.5 adds 1.5 × 0.9 = 1.35
				// times this hit's dps duration; a medium beam adds 0.9 times and a small one 0.45
				// times.
				if (wea.getSize().equals(WeaponSize.LARGE)) {
					time+= 1.5f*((BeamAPI) param).getDamage().getDpsDuration()*partmod;
				}else if (wea.getSize().equals(WeaponSize.MEDIUM)) {
					time+= ((BeamAPI) param).getDamage().getDpsDuration()*partmod;
				}else if (wea.getSize().equals(WeaponSize.SMALL)) {
					time+= 0.5f*((BeamAPI) param).getDamage().getDpsDuration()*partmod;
				}

			}
			
			// the longest-ranged recorded beam becomes the source weapon of the spawned shots
			int i = 0;
			// A1 is cleared on every call, so it holds at most the one beam weapon added just
			// above; wea1 becomes that weapon, or keeps its earlier value on non-beam hits. It
			// stays null until the first beam hit.
			for (WeaponAPI wea:A1) {
				if (i==0) {
					wea1=wea; i++;
				}
				if (wea.getRange()>wea1.getRange()) {
					wea1 = wea;
				}
			}
			// target1 is passed as the source weapon of the spawned projectiles.
			target1 = wea1;
			A1.clear();
			
			// The check runs on every damage event, but time only grows in the beam branch, so
			// firing happens only on the call that records a beam hit.
			if (time>=time_interv) {
				time = 0;
				
				// The two branches differ only in the projectile id spawned.
				if (elitetest) {
					// Both shots start from one random point within 10 units of the ship, aim at
					// the entity just hit, and are spread up to one degree to either side by
					// Math.random().
					Vector2f v1 = Misc.getPointWithinRadius(ship.getLocation(), 10);
					float to = Misc.getAngleInDegrees(v1, target.getLocation());
					Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", 
							v1, to+(float) Math.random(), null);
					Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_2", 
							v1, to-(float) Math.random(), null);
					Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0,0), new Color(135,215,248), 10, 1);
					Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0,0), new Color(135,215,248), 10, 1);
				}else {
					Vector2f v1 = Misc.getPointWithinRadius(ship.getLocation(), 10);
					float to = Misc.getAngleInDegrees(v1, target.getLocation());
					Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", 
							v1, to+(float) Math.random(), null);
					Global.getCombatEngine().spawnProjectile(ship, target1, "mimikko_kasitariri_weapon_1", 
							v1, to-(float) Math.random(), null);
					Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0,0), new Color(135,215,248), 10, 1);
					Global.getCombatEngine().spawnExplosion(v1, new Vector2f(0,0), new Color(135,215,248), 10, 1);
				}
			}
			// The incoming damage is never altered by this listener.
			return null;
		}
	}
	
	public static class Level4 extends BaseSkillEffectDescription implements ShipSkillEffect,AfterShipCreationSkillEffect{
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level) {}

		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id) {}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
			// Same guard as in Level1: re-applying the skill does not stack a second type-changing
			// listener.
			if (!ship.hasListenerOfClass(mimikko_kasutariri_skill_2.class)) {
				ship.addListener(new mimikko_kasutariri_skill_2(ship));
			}
			
		}
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
		}

		public String getEffectDescription(float level) {
			return "";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill,
				TooltipMakerAPI info, float width) {
			// Level4 has no condition of its own, so this dimming follows the level-2 check like
			// Level3.
			init(stats, skill);
			// Below skill level 2 the whole line is drawn dim: the text and the highlight.
			Color skillColor = Mimikko_color.MIMIKKO_KASUTARIRI;
			if (stats.getSkillLevel(SKILL_ID)<2) {
				tc = dtc;
				skillColor = dhc;
			}
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutariri_3_Level1_1"), 0f, tc, skillColor,
					Mimikko_tools.mmGetTxt("Mimikko_kasutariri_3_Level1_1_h"));
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
		
	}
	
	public static class mimikko_kasutariri_skill_2 implements DamageDealtModifier{

		protected ShipAPI ship;
		public mimikko_kasutariri_skill_2(ShipAPI ship) {
			this.ship = ship;
		}

		
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit) {
			
			// Beam hits and other sources fall through unchanged; only projectiles are checked.
			if (param instanceof DamagingProjectileAPI) {
				DamagingProjectileAPI proj = (DamagingProjectileAPI)param;
				// The null check must come first, since calling contentEquals on a null spec id
				// would throw.
				if (proj.getProjectileSpecId()==null) {return null;}
				
				if (proj.getProjectileSpecId().contentEquals("mimikko_kasitariri_weapon_shot")) {
					// The same shot deals kinetic damage to shields and high-explosive damage to
					// hull or armor.
					if (shieldHit) {
						damage.setType(DamageType.KINETIC);
					}else {
						damage.setType(DamageType.HIGH_EXPLOSIVE);
					}
				}

			}
			return null;
		}
		
	}
	
}
