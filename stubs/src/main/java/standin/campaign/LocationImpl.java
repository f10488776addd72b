// Stand-in game: a location (star system) holding sector entities.
package standin.campaign;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class LocationImpl implements LocationAPI {
	private final List<SectorEntityToken> entities = new ArrayList<SectorEntityToken>();

	public void addEntity(SectorEntityToken entity) { if (!entities.contains(entity)) entities.add(entity); }
}
