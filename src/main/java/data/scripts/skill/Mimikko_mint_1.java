/*
 * Gives a piloted ship two weapon-range auras. After the ship is created, each skill level
 * attaches its own per-frame listener, at most one of each class, and removes it on unapply; the
 * stat hooks apply and unapply do nothing. Every combat frame a listener walks the player's
 * deployed ships and measures each one's distance to the carrying ship. Within the limit it adds a
 * percent bonus to energy and ballistic weapon range, and beyond the limit it removes that bonus.
 * The first listener covers all player ships at 1500 and 20 percent; the second covers only the
 * ship captained by "Mimikko_ariana" and the carrier itself, at 2000 and 30 percent.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.mission.FleetSide;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_mint_1 {

	public static class Level1 implements ShipSkillEffect, AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check keeps a repeated application from adding a second listener, which
			// would only re-apply the same modifier ids.
			if (!ship.hasListenerOfClass(mint_targetingunit_1.class)) ship.addListener(new mint_targetingunit_1(ship));
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// Only the listener is removed; range modifiers already placed on ships keep their
			// last values.
			if (ship.hasListenerOfClass(mint_targetingunit_1.class)) ship.removeListenerOfClass(mint_targetingunit_1.class);
		}

		@Override
		public String getEffectDescription(float level) {
			return "为 1500 范围内的友军提供 20% 的能量和实弹武器射程加成";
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
	
	public static class Level2 implements ShipSkillEffect, AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			if (!ship.hasListenerOfClass(mint_targetingunit_2.class)) ship.addListener(new mint_targetingunit_2(ship));
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			if (ship.hasListenerOfClass(mint_targetingunit_2.class)) ship.removeListenerOfClass(mint_targetingunit_2.class);
		}

		@Override
		public String getEffectDescription(float level) {
			return "如果爱莉安娜操作的舰船在 2000 范围内，为其与自己提供 30% 的能量和实弹武器射程加成";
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
	
	public static class mint_targetingunit_1 implements AdvanceableListener {
		/**
		 * The ship carrying the skill; distances are measured from its current location each
		 * frame.
		 */
		protected ShipAPI ship;

		public mint_targetingunit_1(ShipAPI ship) {
			this.ship = ship;
		}

		/**
		 * Runs every combat frame. The distance is measured between this ship and each deployed
		 * player ship, so each of them gets or loses the bonus on its own.
		 */
		public void advance(float amount) {
			// Outside combat there is no engine and no fleet manager, so the frame is skipped.
			if (Global.getCombatEngine() != null) {
				for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getDeployedCopy()) {
					ShipAPI deployedShip = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(member);
					if (deployedShip != null) {
						Vector2f offset = new Vector2f();
						Vector2f.sub(ship.getLocation(), deployedShip.getLocation(), offset);
						// Example: carrier at (0,0) and ally at (900,1200) give distance 1500, and
						// the bonus applies because the limit is inclusive; at (900,1201) the
						// distance is about 1500.8 and both modifiers are removed. If the carrier
						// is itself a deployed player ship, its distance is 0 and it gets the
						// bonus too.
						float distance = (float) Math.sqrt(offset.lengthSquared());
						if (distance <= 1500.0f) {
							// Fixed modifier ids mean repeated frames, or several carriers,
							// overwrite one 20 percent entry per weapon type instead of stacking.
							deployedShip.getMutableStats().getEnergyWeaponRangeBonus()
									.modifyPercent("Mimikko_mint_targetingunit_1", 20.0F);
							deployedShip.getMutableStats().getBallisticWeaponRangeBonus()
									.modifyPercent("Mimikko_mint_targetingunit_2", 20.0F);
						} else if (distance > 1500.0f) {
							deployedShip.getMutableStats().getEnergyWeaponRangeBonus()
									.unmodify("Mimikko_mint_targetingunit_1");
							deployedShip.getMutableStats().getBallisticWeaponRangeBonus()
									.unmodify("Mimikko_mint_targetingunit_2");
						}
					}
				}
			}
		}
	}
	
	public static class mint_targetingunit_2 implements AdvanceableListener {
		protected ShipAPI ship;

		public mint_targetingunit_2(ShipAPI ship) {
			this.ship = ship;
		}

		/**
		 * Follows the same pattern as mint_targetingunit_1 at 2000 range and 30 percent. It
		 * applies only to the deployed ship whose captain has id "Mimikko_ariana", and the bonus is
		 * also put on this ship itself.
		 */
		public void advance(float amount) {
			if (Global.getCombatEngine() != null) {
				for (FleetMemberAPI member : Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getDeployedCopy()) {
					ShipAPI deployedShip = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(member);
					// Ships with any other captain are skipped entirely, so they neither gain nor
					// lose these modifiers here.
					if (deployedShip != null && deployedShip.getCaptain().getId().contentEquals("Mimikko_ariana")) {
						Vector2f offset = new Vector2f();
						Vector2f.sub(ship.getLocation(), deployedShip.getLocation(), offset);
						float distance = (float) Math.sqrt(offset.lengthSquared());
						if (distance <= 2000.0f) {
							deployedShip.getMutableStats().getEnergyWeaponRangeBonus()
									.modifyPercent("Mimikko_mint_targetingunit_3", 30.0F);
							deployedShip.getMutableStats().getBallisticWeaponRangeBonus()
									.modifyPercent("Mimikko_mint_targetingunit_4", 30.0F);
							// The carrier uses the same ids on its own stats; these are distinct
							// from the first listener's ids, so both entries can sit on one ship
							// at once.
							ship.getMutableStats().getEnergyWeaponRangeBonus()
									.modifyPercent("Mimikko_mint_targetingunit_3", 30.0F);
							ship.getMutableStats().getBallisticWeaponRangeBonus()
									.modifyPercent("Mimikko_mint_targetingunit_4", 30.0F);
						} else if (distance > 2000.0f) {
							deployedShip.getMutableStats().getEnergyWeaponRangeBonus()
									.unmodify("Mimikko_mint_targetingunit_3");
							deployedShip.getMutableStats().getBallisticWeaponRangeBonus()
									.unmodify("Mimikko_mint_targetingunit_4");
							// Out of range, the carrier's own bonus is dropped too, so it holds
							// only while the captained ship is within 2000.
							ship.getMutableStats().getEnergyWeaponRangeBonus()
									.unmodify("Mimikko_mint_targetingunit_3");
							ship.getMutableStats().getBallisticWeaponRangeBonus()
									.unmodify("Mimikko_mint_targetingunit_4");
						}
					}
				}
			}
		}
	}

}
