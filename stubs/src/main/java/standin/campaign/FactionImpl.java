// Stand-in game: a faction: relations to other factions (the player's kept in getRelToPlayer), known hull mods.
package standin.campaign;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.RelationshipAPI;
import com.fs.starfarer.api.util.Misc;

public class FactionImpl implements FactionAPI {
	public static final String PLAYER = "player";
	private final String id, name;
	private final RelationshipAPI relToPlayer = new RelationshipImpl();
	private final Map<String, Float> relations = new HashMap<String, Float>();
	private final Set<String> knownHullMods = new HashSet<String>();

	public FactionImpl(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() { return id; }
	public String getDisplayName() { return name; }
	public boolean isPlayerFaction() { return PLAYER.equals(id); }
	public RelationshipAPI getRelToPlayer() { return relToPlayer; }

	public float getRelationship(String factionId) {
		if (PLAYER.equals(factionId)) return isPlayerFaction() ? 1f : relToPlayer.getRel();
		if (id.equals(factionId)) return 1f;
		Float r = relations.get(factionId);
		return r == null ? 0f : r;
	}

	public void setRelationship(String factionId, float rel) {
		if (PLAYER.equals(factionId)) relToPlayer.setRel(rel);
		else relations.put(factionId, Math.max(-1f, Math.min(1f, rel)));
	}

	public void addKnownHullMod(String hullModId) { knownHullMods.add(hullModId); }
	public boolean knowsHullMod(String hullModId) { return knownHullMods.contains(hullModId); }
	public Set<String> getKnownHullMods() { return knownHullMods; }
	public Color getBaseUIColor() { return Misc.getBasePlayerColor(); }
	public Color getBrightUIColor() { return Misc.getBrightPlayerColor(); }
	public Color getDarkUIColor() { return Misc.getDarkPlayerColor(); }

	public com.fs.starfarer.api.characters.PersonAPI createRandomPerson() {
		com.fs.starfarer.api.characters.PersonAPI p = com.fs.starfarer.api.Global.getFactory().createPerson();
		p.setFaction(id);
		return p;
	}
}
