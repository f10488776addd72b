// Stand-in game: a dialog's text panel: keeps each paragraph as shown (each %s filled with its highlight).
package standin.dialog;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.ui.LabelAPI;

import standin.ui.LabelImpl;
import standin.ui.TooltipImpl;

public class TextPanelImpl implements TextPanelAPI {
	private final List<LabelImpl> paragraphs = new ArrayList<LabelImpl>();

	/** The paragraphs in order, with their highlights (setHighlight on a returned label shows here). */
	public List<LabelImpl> getParagraphs() { return paragraphs; }

	/** All the text, one line per paragraph. */
	public String getText() {
		StringBuilder sb = new StringBuilder();
		for (LabelImpl l : paragraphs) sb.append(l.getText()).append('\n');
		return sb.toString();
	}

	private LabelAPI add(String format, String... highlights) {
		LabelImpl label = new LabelImpl(TooltipImpl.fill(format, highlights));
		label.setHighlight(highlights);
		paragraphs.add(label);
		return label;
	}

	public LabelAPI addParagraph(String text, Color color) { return add(text); }
	public LabelAPI addPara(String text) { return add(text); }
	public LabelAPI addPara(String text, Color color) { return add(text); }
	public LabelAPI addPara(String format, Color color, Color highlight, String... highlights) { return add(format, highlights); }
}
