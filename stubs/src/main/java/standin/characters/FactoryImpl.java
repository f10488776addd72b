// Stand-in game: creates people, fleets and other game objects.
package standin.characters;

import com.fs.starfarer.api.FactoryAPI;

public class FactoryImpl implements FactoryAPI {
}
