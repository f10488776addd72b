// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api;

import org.lwjgl.util.vector.Vector2f;

public interface SoundPlayerAPI {
	void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel);
	void playUISound(String id, float pitch, float volume);
}
