// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

/** A special item in cargo: the item's spec id and optional data (e.g. a blueprint's weapon id). */
public class SpecialItemData {
	private final String id;
	private final String data;

	public SpecialItemData(String id, String data) {
		this.id = id;
		this.data = data;
	}

	public String getId() { return id; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SpecialItemData)) return false;
		SpecialItemData s = (SpecialItemData) o;
		return id.equals(s.id) && (data == null ? s.data == null : data.equals(s.data));
	}

	@Override
	public int hashCode() {
		return id.hashCode() * 31 + (data == null ? 0 : data.hashCode());
	}
}
