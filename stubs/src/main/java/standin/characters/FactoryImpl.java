// Stand-in game: creates people, fleets and other game objects.
package standin.characters;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class FactoryImpl implements FactoryAPI {
	public PersonAPI createPerson() {
		return new PersonImpl();
	}
}
