// Stand-in game: sounds do nothing.
package standin.campaign;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.SoundPlayerAPI;

public class SoundPlayerImpl implements SoundPlayerAPI {
	/**
	 * Plays nothing here; the game plays the sound.
	 */
	public void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) {}
	public void playUISound(String id, float pitch, float volume) {}
}
