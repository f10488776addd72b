// Stand-in game: a ship in a fleet: its variant, hull spec, stats (standin.combat.MutableShipStatsImpl) and captain.
package standin.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import standin.combat.MutableShipStatsImpl;

public class FleetMemberImpl implements FleetMemberAPI {
	private static int nextId = 1;
	private final String id = "member_" + nextId++;
	private final ShipVariantAPI variant;
	private final MutableShipStatsImpl stats;
	private PersonAPI captain;
	private boolean flagship;
	FleetDataAPI fleetData;

	public FleetMemberImpl(ShipVariantAPI variant) {
		this.variant = variant;
		this.stats = new MutableShipStatsImpl(variant);
		stats.setFleetMember(this);
	}

	/** A ship of the variant with that id (Global.getSettings().getVariant). */
	public FleetMemberImpl(String variantId) {
		this(Global.getSettings().getVariant(variantId));
	}

	public String getId() { return id; }
	public ShipHullSpecAPI getHullSpec() { return variant.getHullSpec(); }
	public ShipVariantAPI getVariant() { return variant; }
	public MutableShipStatsAPI getStats() { return stats; }
	/** A ship without an officer has an empty captain (a new person with a generated id), never null. */
	public PersonAPI getCaptain() {
		if (captain == null) {
			captain = Global.getFactory().createPerson();
			captain.setId(Misc.genUID());
		}
		return captain;
	}

	/** null takes the officer off: the ship gets an empty captain. */
	public void setCaptain(PersonAPI captain) { this.captain = captain; }
	public boolean isFlagship() { return flagship; }
	public void setFlagship(boolean flagship) { this.flagship = flagship; }
	public FleetDataAPI getFleetData() { return fleetData; }

	@Override
	public String toString() { return "FleetMember " + id + " (" + variant.getHullVariantId() + ")"; }
}
