// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

/** Flags a ship's AI reads. */
public class ShipwideAIFlags {
	public enum AIFlags { DO_NOT_BACK_OFF }

	private final EnumSet<AIFlags> flags = EnumSet.noneOf(AIFlags.class);

	public void setFlag(AIFlags flag) { flags.add(flag); }
}
