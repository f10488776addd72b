// Stand-in for the game's API: a campaign message of one or more lines, shown through CampaignUIAPI.addMessage.
package com.fs.starfarer.api.impl.campaign.intel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class MessageIntel extends BaseIntelPlugin {
	private final List<String> lines = new ArrayList<String>();

	public MessageIntel() {
	}

	/** A line; each %s in the text is replaced by the next highlight. */
	public void addLine(String text, Color color, String[] highlights, Color... highlightColors) {
		StringBuilder b = new StringBuilder();
		int h = 0, i = 0, j;
		while ((j = text.indexOf("%s", i)) >= 0) {
			b.append(text, i, j).append(highlights != null && h < highlights.length ? highlights[h++] : "%s");
			i = j + 2;
		}
		lines.add(b.append(text.substring(i)).toString());
	}

	/** Messages are read as text, so the icon is not kept. */
	public void setIcon(String icon) {}

	@Override
	public String toString() { return String.join("\n", lines); }
}
