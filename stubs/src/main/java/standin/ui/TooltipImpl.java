// Stand-in game: a tooltip that keeps its text, with each %s replaced by its highlight, for tests to read.
package standin.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class TooltipImpl implements TooltipMakerAPI {
	private final List<String> lines = new ArrayList<String>();
	private TooltipImpl imageBlock;

	/** Every paragraph, heading and table row, in order. */
	public List<String> getLines() { return lines; }

	/** All the text, one line per paragraph. */
	public String getText() {
		StringBuilder sb = new StringBuilder();
		for (String l : lines) sb.append(l).append('\n');
		return sb.toString();
	}

	/** The text with each %s replaced by the next highlight and %% by %; fails when a %s has no highlight. */
	public static String fill(String format, String... highlights) {
		if (format == null) throw new IllegalArgumentException("null text");
		StringBuilder sb = new StringBuilder();
		int h = 0;
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c == '%' && i + 1 < format.length() && format.charAt(i + 1) == 's') {
				if (highlights == null || h >= highlights.length) throw new IllegalArgumentException("%s without a highlight: " + format);
				sb.append(highlights[h++]);
				i++;
			} else if (c == '%' && i + 1 < format.length() && format.charAt(i + 1) == '%') {
				sb.append('%');
				i++;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private LabelAPI add(String text, String... highlights) {
		LabelImpl label = new LabelImpl(fill(text, highlights));
		label.setHighlight(highlights);
		lines.add(label.getText());
		return label;
	}

	public LabelAPI addPara(String format, float pad) { return add(format); }
	public LabelAPI addPara(String format, Color color, float pad) { return add(format); }
	public LabelAPI addPara(String format, float pad, Color highlight, String... highlights) { return add(format, highlights); }
	public LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights) { return add(format, highlights); }
	public LabelAPI addSectionHeading(String text, Alignment align, float pad) { return add(text); }
	public LabelAPI addSectionHeading(String text, Color color, Color bgColor, Alignment align, float pad) { return add(text); }
	public LabelAPI addTitle(String text) { return add(text); }
	public void addImage(String spriteName, float width, float height, float pad) {}

	public TooltipMakerAPI beginImageWithText(String spriteName, float imageSize) {
		imageBlock = new TooltipImpl();
		return imageBlock;
	}

	public void addImageWithText(float pad) {
		if (imageBlock != null) lines.addAll(imageBlock.lines);
		imageBlock = null;
	}

	public void beginTable(Color base, Color dark, Color bright, float rowHeight, boolean withBorder, boolean withHeader, Object... columns) {
		addRow(columns);
	}

	/** A row of cells; colours, alignments and widths are left out of the text. */
	public void addRow(Object... cells) {
		StringBuilder sb = new StringBuilder();
		for (Object o : cells) {
			if (o instanceof String) sb.append(sb.length() > 0 ? " | " : "").append(o);
		}
		lines.add(sb.toString());
	}

	public void addTable(String emptyText, int andMore, float pad) {}
}
