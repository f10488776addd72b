// Stand-in game: a line of tooltip text (kept as given, highlights filled in).
package standin.ui;

import java.awt.Color;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;

public class LabelImpl implements LabelAPI {
	private final String text;
	private String[] highlights = new String[0];

	public LabelImpl(String text) {
		this.text = text;
	}

	public String getText() { return text; }
	public String[] getHighlights() { return highlights; }

	public void italicize() {}
	public void setAlignment(Alignment alignment) {}
	public void setHighlight(String... highlights) { this.highlights = highlights; }
	public void setHighlightColors(Color... colors) {}
}
