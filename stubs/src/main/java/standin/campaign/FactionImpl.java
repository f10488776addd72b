// Stand-in game: a faction: its relation to the player, known hull mods.
package standin.campaign;

import java.util.HashSet;
import java.util.Set;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.RelationshipAPI;

public class FactionImpl implements FactionAPI {
	public static final String PLAYER = "player";
	private final String id;
	private final RelationshipAPI relToPlayer = new RelationshipImpl();
	private final Set<String> knownHullMods = new HashSet<String>();

	public FactionImpl(String id) {
		this.id = id;
	}

	public String getId() { return id; }
	public boolean isPlayerFaction() { return PLAYER.equals(id); }
	public RelationshipAPI getRelToPlayer() { return relToPlayer; }

	public void addKnownHullMod(String hullModId) { knownHullMods.add(hullModId); }
	public boolean knowsHullMod(String hullModId) { return knownHullMods.contains(hullModId); }

	/**
	 * Only sets the faction here; the game's version also gives the person a random name and
	 * portrait.
	 */
	public com.fs.starfarer.api.characters.PersonAPI createRandomPerson() {
		com.fs.starfarer.api.characters.PersonAPI p = com.fs.starfarer.api.Global.getFactory().createPerson();
		p.setFaction(id);
		return p;
	}
}
