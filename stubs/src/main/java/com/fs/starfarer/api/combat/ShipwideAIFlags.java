// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

/** Flags a ship's AI reads. */
public class ShipwideAIFlags {
	public enum AIFlags { DO_NOT_BACK_OFF, DO_NOT_USE_FLUX, BACK_OFF, RUN_QUICKLY, MANEUVER_TARGET, CARRIER_FIGHTER_TARGET, TARGET_FOR_SHIP_SYSTEM }

	private final EnumSet<AIFlags> flags = EnumSet.noneOf(AIFlags.class);

	public void setFlag(AIFlags flag) { flags.add(flag); }
	public void setFlag(AIFlags flag, float duration) { flags.add(flag); }
	public void unsetFlag(AIFlags flag) { flags.remove(flag); }
	public boolean hasFlag(AIFlags flag) { return flags.contains(flag); }
}
