// Stand-in game: the game's settings, read from the mod folder's data files.
package standin.campaign;

import java.io.File;

import com.fs.starfarer.api.SettingsAPI;

public class SettingsImpl implements SettingsAPI {
	private final File modDir;

	public SettingsImpl(File modDir) {
		this.modDir = modDir;
	}
}
