// Stand-in game: a planet in a location, with the market of its colony (or none).
package standin.econ;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import standin.campaign.MemoryImpl;

public class PlanetImpl implements PlanetAPI {
	private final String id, name;
	private final LocationAPI where;
	private final Vector2f location = new Vector2f(), velocity = new Vector2f();
	private final MemoryAPI memory = new MemoryImpl();
	private MarketAPI market;

	public PlanetImpl(String id, String name, LocationAPI where) {
		this.id = id;
		this.name = name;
		this.where = where;
		if (where != null) where.addEntity(this);
	}

	public Vector2f getLocation() { return location; }
	public Vector2f getVelocity() { return velocity; }
	/**
	 * Every planet reports radius 100 in this stub, unlike the game, where each planet keeps the
	 * radius it was created with.
	 */
	public float getRadius() { return 100f; }
	public LocationAPI getContainingLocation() { return where; }
	public boolean isInCurrentLocation() {
		CampaignFleetAPI player = Global.getSector().getPlayerFleet();
		return player != null && where != null && where == player.getContainingLocation();
	}
	public MemoryAPI getMemoryWithoutUpdate() { return memory; }
	public MarketAPI getMarket() { return market; }
	public void setMarket(MarketAPI market) { this.market = market; }
}
