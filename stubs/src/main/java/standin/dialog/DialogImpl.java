// Stand-in game: an interaction dialog with a target and a text panel that keeps what it shows.
package standin.dialog;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class DialogImpl implements InteractionDialogAPI {
	private final SectorEntityToken target;
	private final TextPanelImpl textPanel = new TextPanelImpl();

	public DialogImpl(SectorEntityToken target) {
		this.target = target;
	}

	public SectorEntityToken getInteractionTarget() { return target; }
	public TextPanelImpl getTextPanel() { return textPanel; }
}
