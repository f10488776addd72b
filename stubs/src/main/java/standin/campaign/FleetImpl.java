// Stand-in game: a campaign fleet: members and officers, cargo, faction, place; no orders, no AI.
package standin.campaign;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;

public class FleetImpl implements CampaignFleetAPI {
	private static int nextId = 1;
	private final String id = "fleet_" + nextId++;
	private final String name;
	private final FactionAPI faction;
	private final FleetDataAPI fleetData = new FleetDataImpl();
	private final CargoAPI cargo = new CargoImpl();
	private final MemoryAPI memory = new MemoryImpl();
	private final Vector2f location = new Vector2f(), velocity = new Vector2f();
	private LocationAPI containingLocation;
	private Object ai;
	public float radius = 50f;

	public FleetImpl(String name, FactionAPI faction, LocationAPI where) {
		this.name = name;
		this.faction = faction;
		this.containingLocation = where;
		if (where != null) where.addEntity(this);
	}

	public FleetDataAPI getFleetData() { return fleetData; }
	public CargoAPI getCargo() { return cargo; }
	public MemoryAPI getMemoryWithoutUpdate() { return memory; }
	public com.fs.starfarer.api.campaign.econ.MarketAPI getMarket() { return null; }
	public Vector2f getLocation() { return location; }
	public Vector2f getVelocity() { return velocity; }
	public float getRadius() { return radius; }
	public LocationAPI getContainingLocation() { return containingLocation; }

	public boolean isInCurrentLocation() {
		CampaignFleetAPI player = Global.getSector().getPlayerFleet();
		return player != null && containingLocation != null && containingLocation == player.getContainingLocation();
	}

	/**
	 * Does nothing in this stub; in the game it drops the fleet's queued assignments.
	 */
	public void clearAssignments() {}
	public void setAI(Object ai) { this.ai = ai; }
	public Object getAI() { return ai; }

	@Override
	public String toString() { return "Fleet " + id + " (" + name + ")"; }
}
