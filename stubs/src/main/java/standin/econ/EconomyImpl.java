// Stand-in game: the sector's markets.
package standin.econ;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

public class EconomyImpl implements EconomyAPI {
	private final List<MarketAPI> markets = new ArrayList<MarketAPI>();

	public List<MarketAPI> getMarketsCopy() { return new ArrayList<MarketAPI>(markets); }
	public void addMarket(MarketAPI market) { markets.add(market); }
}
