// Stand-in game: a submarket (open market, storage...) and its plugin.
package standin.econ;

import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;

public class SubmarketImpl implements SubmarketAPI, SubmarketPlugin {
	private final String specId;
	private final boolean freeTransfer;

	public SubmarketImpl(String specId, boolean freeTransfer) {
		this.specId = specId;
		this.freeTransfer = freeTransfer;
	}

	/**
	 * Returns itself here; the game gives a separate plugin object.
	 */
	public SubmarketPlugin getPlugin() { return this; }
	public boolean isFreeTransfer() { return freeTransfer; }
}
