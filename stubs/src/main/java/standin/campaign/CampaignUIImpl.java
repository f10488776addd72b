// Stand-in game: the campaign screen: the messages shown (kept as text for tests) and the open core tab.
package standin.campaign;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.MessageDisplayAPI;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;

public class CampaignUIImpl implements CampaignUIAPI, MessageDisplayAPI {
	/** Every message shown, oldest first (an intel message as its lines joined by "\n"). */
	public final List<String> messages = new ArrayList<String>();
	public CoreUITabId currentCoreTab;

	public MessageDisplayAPI getMessageDisplay() { return this; }
	public void addMessage(String text) { messages.add(text); }

	public void addMessage(IntelInfoPlugin intel, CommMessageAPI.MessageClickAction action) {
		messages.add(intel instanceof MessageIntel ? intel.toString() : intel.getSmallDescriptionTitle());
	}

	public CoreUITabId getCurrentCoreTab() { return currentCoreTab; }
	public void showCoreUITab(CoreUITabId tab) { currentCoreTab = tab; }
}
