// Stand-in game: sounds do nothing.
package standin.campaign;

import com.fs.starfarer.api.SoundPlayerAPI;

public class SoundPlayerImpl implements SoundPlayerAPI {
}
