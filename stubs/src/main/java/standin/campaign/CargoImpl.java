// Stand-in game: cargo: quantities by item type and id (a SpecialItemData for special items), and credits.
package standin.campaign;

import java.util.HashMap;
import java.util.Map;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.util.MutableValue;

public class CargoImpl implements CargoAPI {
	private final Map<CargoItemType, Map<Object, Float>> items = new HashMap<CargoItemType, Map<Object, Float>>();
	private final MutableValue credits = new MutableValue();

	private Map<Object, Float> of(CargoItemType type) {
		Map<Object, Float> m = items.get(type);
		if (m == null) items.put(type, m = new HashMap<Object, Float>());
		return m;
	}

	public float getQuantity(CargoItemType type, Object data) {
		Float q = of(type).get(data);
		return q == null ? 0f : q;
	}

	public void addItems(CargoItemType type, Object data, float quantity) {
		float q = getQuantity(type, data) + quantity;
		if (q <= 0f) of(type).remove(data);
		else of(type).put(data, q);
	}

	public void removeItems(CargoItemType type, Object data, float quantity) {
		addItems(type, data, -Math.min(quantity, getQuantity(type, data)));
	}

	public float getCommodityQuantity(String id) { return getQuantity(CargoItemType.RESOURCES, id); }
	public void addCommodity(String id, float quantity) { addItems(CargoItemType.RESOURCES, id, quantity); }
	public void removeCommodity(String id, float quantity) { removeItems(CargoItemType.RESOURCES, id, quantity); }
	public float getFuel() { return getCommodityQuantity("fuel"); }
	public int getNumWeapons(String id) { return (int) getQuantity(CargoItemType.WEAPONS, id); }
	public void addWeapons(String id, int count) { addItems(CargoItemType.WEAPONS, id, count); }
	public void removeWeapons(String id, int count) { removeItems(CargoItemType.WEAPONS, id, count); }
	public void addSpecial(SpecialItemData data, float quantity) { addItems(CargoItemType.SPECIAL, data, quantity); }
	public MutableValue getCredits() { return credits; }
}
