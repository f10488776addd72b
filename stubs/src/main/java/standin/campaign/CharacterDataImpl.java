// Stand-in game: the player's character data: the player person, administrators, known hull mods.
package standin.campaign;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.fs.starfarer.api.campaign.CharacterDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class CharacterDataImpl implements CharacterDataAPI {
	private final List<PersonAPI> admins = new ArrayList<PersonAPI>();
	private final Set<String> hullMods = new LinkedHashSet<String>();

	public void addAdmin(PersonAPI admin) { if (!admins.contains(admin)) admins.add(admin); }
	public List<PersonAPI> getAdmins() { return new ArrayList<PersonAPI>(admins); }
	public void addHullMod(String hullModId) { hullMods.add(hullModId); }
	public Set<String> getHullMods() { return hullMods; }
}
