// Stand-in game: the campaign sector.
package standin.campaign;

import com.fs.starfarer.api.SectorAPI;

public class SectorImpl implements SectorAPI {
}
