/*
 * Beam effect that adds hard flux to a ship whenever the beam lands inside its shield arc. The
 * amount is 1000 per second of contact, applied each frame and scaled by the firing ship's missile
 * damage multiplier.
 */
package data.scripts.campaign.combat.weapon;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;

public class ee_resonate_beam_onhit implements BeamEffectPlugin {
	public static final float HARDFLUXINC = 1000f;//hard flux per second of beam contact

	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		CombatEntityAPI target = beam.getDamageTarget();
		if (!(target instanceof ShipAPI))
			return;

		ShipAPI ship = (ShipAPI) target;

		boolean hitShield = target.getShield() != null && target.getShield().isWithinArc(beam.getTo());
		// Flux is added only when the target's soft flux is larger than the amount to add. For
		// example, with a 0.1 s damage duration, soft flux must exceed 100.
		if (hitShield && ship.getFluxTracker().getCurrFlux() - ship.getFluxTracker().getHardFlux() > HARDFLUXINC * beam.getDamage().getDpsDuration()) {
			float EFFECTMULT = 1f;
			if (beam.getSource() != null) {
				MutableStat stat = beam.getSource().getMutableStats().getMissileWeaponDamageMult();
				// This ratio scales the effect with the source ship's bonuses. For example, a base
				// of 1 modified to 1.2 adds 20% more flux.
				EFFECTMULT = stat.getModifiedValue() / stat.getBaseValue();
			}
			ship.getFluxTracker().increaseFlux(HARDFLUXINC * beam.getDamage().getDpsDuration() * EFFECTMULT, true);
		}
	}
}
