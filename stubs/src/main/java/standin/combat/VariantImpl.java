// Stand-in game: a ship variant: hull spec, hull mods (perma and s-mods), tags, weapons by slot, wings.
package standin.combat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.VariantSource;

public class VariantImpl implements ShipVariantAPI {
	private String variantId;
	private ShipHullSpecAPI hullSpec;
	private VariantSource source = VariantSource.STOCK;
	private final Set<String> mods = new LinkedHashSet<>(), permaMods = new LinkedHashSet<>(), sMods = new LinkedHashSet<>(), tags = new HashSet<>();
	private final Map<String, String> weapons = new HashMap<>();
	private final List<String> wings = new ArrayList<>();
	public int numFluxCapacitors, numFluxVents;

	public VariantImpl(String variantId, ShipHullSpecAPI hullSpec) {
		this.variantId = variantId;
		this.hullSpec = hullSpec;
	}

	public String getHullVariantId() { return variantId; }
	public void setHullVariantId(String id) { variantId = id; }
	public ShipHullSpecAPI getHullSpec() { return hullSpec; }
	public VariantSource getSource() { return source; }
	public void setSource(VariantSource source) { this.source = source; }
	public ShipVariantAPI clone() {
		VariantImpl v = new VariantImpl(variantId, hullSpec);
		v.source = source;
		v.mods.addAll(mods); v.permaMods.addAll(permaMods); v.sMods.addAll(sMods); v.tags.addAll(tags);
		v.weapons.putAll(weapons); v.wings.addAll(wings);
		v.numFluxCapacitors = numFluxCapacitors; v.numFluxVents = numFluxVents;
		return v;
	}

	public Collection<String> getHullMods() { return mods; }
	public boolean hasHullMod(String id) { return mods.contains(id); }
	public void addMod(String id) { mods.add(id); }
	public void removeMod(String id) { mods.remove(id); }
	public void addPermaMod(String id) { addPermaMod(id, false); }
	public void addPermaMod(String id, boolean isSMod) { mods.add(id); permaMods.add(id); if (isSMod) sMods.add(id); }
	public void removePermaMod(String id) { mods.remove(id); permaMods.remove(id); sMods.remove(id); }
	public Set<String> getPermaMods() { return permaMods; }
	public Set<String> getSMods() { return sMods; }

	public void addTag(String tag) { tags.add(tag); }
	public boolean hasTag(String tag) { return tags.contains(tag); }
	public boolean isCivilian() { return mods.contains("civgrade"); }
	public int getNumFluxCapacitors() { return numFluxCapacitors; }
	public int getNumFluxVents() { return numFluxVents; }
	public List<String> getWings() { return wings; }
	public String getWeaponId(String slotId) { return weapons.get(slotId); }
	public void addWeapon(String slotId, String weaponId) { weapons.put(slotId, weaponId); }
	public void clearSlot(String slotId) { weapons.remove(slotId); }
}
