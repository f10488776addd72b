// Stand-in game: a location (star system); nothing reads the entities added to it, so none are kept.
package standin.campaign;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class LocationImpl implements LocationAPI {
	public void addEntity(SectorEntityToken entity) {}
}
