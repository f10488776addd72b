// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ViewportAPI {
	boolean isNearViewport(Vector2f loc, float nearDistance);
	float getViewMult();
}
