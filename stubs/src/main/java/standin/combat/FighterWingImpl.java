// Stand-in game: a fighter wing together with the launch bay it flies from.
package standin.combat;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;

public class FighterWingImpl implements FighterWingAPI, FighterLaunchBayAPI {
	private final ShipAPI source;
	private final FighterWingSpecAPI spec;
	private final List<ShipAPI> members = new ArrayList<>();

	public FighterWingImpl(ShipAPI source, FighterWingSpecAPI spec) { this.source = source; this.spec = spec; }

	public List<ShipAPI> getWingMembers() { return members; }
	public ShipAPI getSourceShip() { return source; }
	public FighterLaunchBayAPI getSource() { return this; }
	public FighterWingAPI getWing() { return this; }
	public void land(ShipAPI fighter) {
		members.remove(fighter);
		if (fighter instanceof ShipImpl) ((ShipImpl) fighter).landing = true;
	}
}
