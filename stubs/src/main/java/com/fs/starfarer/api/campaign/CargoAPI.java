// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.util.MutableValue;

/** Cargo: commodities (fuel and supplies are commodities too), weapons, fighter wings, special items, credits. */
public interface CargoAPI {
	enum CargoItemType {
		RESOURCES, WEAPONS, FIGHTER_CHIP, SPECIAL
	}

	float getCommodityQuantity(String commodityId);
	void addCommodity(String commodityId, float quantity);
	void removeCommodity(String commodityId, float quantity);
	float getFuel();

	int getNumWeapons(String weaponId);
	void addWeapons(String weaponId, int count);
	void removeWeapons(String weaponId, int count);

	void addSpecial(SpecialItemData data, float quantity);

	/** Any kind of item: data is the id String, or a SpecialItemData for SPECIAL. */
	float getQuantity(CargoItemType type, Object data);
	void addItems(CargoItemType type, Object data, float quantity);
	/** Removes up to the quantity held. */
	void removeItems(CargoItemType type, Object data, float quantity);

	MutableValue getCredits();
}
