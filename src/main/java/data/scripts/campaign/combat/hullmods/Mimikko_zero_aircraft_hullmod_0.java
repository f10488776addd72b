/*
 * Removes every fighter bay from a hull whose base id contains the fighterbay marker, and strips
 * itself from the variant of any other hull; the repair hull mod in this package checks for this
 * mod and removes it.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class Mimikko_zero_aircraft_hullmod_0 extends BaseHullMod {

	public static final String id = "mimikko_zero_aircraft_hullmod0";

	@Override
	public void advanceInCombat(ShipAPI  ship, float amount) {}

	@Override
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		// this.id is the static constant, since the id parameter shadows it; the parameter only
		// keys the stat modifier below.
		if(!stats.getVariant().getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay")) {
			stats.getVariant().removeMod(this.id);
			stats.getVariant().removePermaMod(this.id);
		}
		// A flat bonus of minus the rounded base value zeroes the count (base 2 gets -2); it is
		// applied even when the mod was just removed above.
		int bays = Math.round(stats.getNumFighterBays().getBaseValue());
		stats.getNumFighterBays().modifyFlat(id, -bays);
	}

	
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI  ship, String  id) {

	}


	@Override
	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		return null;
	}
	
	@Override
	public boolean isApplicableToShip(ShipAPI  ship) {
		return ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay");
	}
	
	@Override
	public String getUnapplicableReason(ShipAPI  ship) { 
		if(!ship.getHullSpec().getBaseHullId().contains("mimikko_zeroship_fighterbay")) {
			return "只能安装在}星之眷-级}的电容甲板上";
		}
		return null;
	}

	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI  ship, float width, boolean isForModSpec) {
		float pad = 10f;
		float pads = 3f;

	}
	
	
}
