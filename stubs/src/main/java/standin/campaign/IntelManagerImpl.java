// Stand-in game: the player's intel entries; a new entry is announced as a campaign message unless told not to.
package standin.campaign;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;

public class IntelManagerImpl implements IntelManagerAPI {
	private final List<IntelInfoPlugin> intel = new ArrayList<IntelInfoPlugin>();

	public void addIntel(IntelInfoPlugin plugin) { addIntel(plugin, false); }

	public void addIntel(IntelInfoPlugin plugin, boolean forceNoMessage) {
		if (intel.contains(plugin)) return;
		intel.add(plugin);
		if (!forceNoMessage) Global.getSector().getCampaignUI().addMessage(plugin, CommMessageAPI.MessageClickAction.INTEL_TAB);
	}

	/**
	 * Ignores forceNoMessage and the text panel and never posts a message, unlike the game, which
	 * prints the intel's notice to the given panel.
	 */
	public void addIntel(IntelInfoPlugin plugin, boolean forceNoMessage, TextPanelAPI textPanel) {
		addIntel(plugin, true);
	}

	public void removeIntel(IntelInfoPlugin plugin) { intel.remove(plugin); }
	public boolean hasIntel(IntelInfoPlugin plugin) { return intel.contains(plugin); }

	public List<IntelInfoPlugin> getIntel(Class<?> c) {
		List<IntelInfoPlugin> out = new ArrayList<IntelInfoPlugin>();
		for (IntelInfoPlugin i : intel) if (c.isInstance(i)) out.add(i);
		return out;
	}
}
