// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import com.fs.starfarer.api.loading.VariantSource;

public interface ShipVariantAPI {
	String getHullVariantId();
	void setHullVariantId(String id);
	ShipHullSpecAPI getHullSpec();
	ShipVariantAPI clone();
	void setSource(VariantSource source);
	VariantSource getSource();

	Collection<String> getHullMods();
	boolean hasHullMod(String id);
	void addMod(String id);
	void removeMod(String id);
	void addPermaMod(String id);
	void addPermaMod(String id, boolean isSMod);
	void removePermaMod(String id);
	Set<String> getPermaMods();
	Set<String> getSMods();

	void addTag(String tag);
	boolean hasTag(String tag);
	boolean isCivilian();
	int getNumFluxCapacitors();
	int getNumFluxVents();
	List<String> getWings();
	String getWeaponId(String slotId);
	void addWeapon(String slotId, String weaponId);
	void clearSlot(String slotId);
}
