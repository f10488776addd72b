// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

public interface SubmarketPlugin {
	/** True for storage-like submarkets, where goods move without a price. */
	boolean isFreeTransfer();
}
