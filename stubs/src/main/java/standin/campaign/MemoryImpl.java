// Stand-in game: a memory: keyed values (keys usually start with "$").
package standin.campaign;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public class MemoryImpl implements MemoryAPI {
	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	public Object get(String key) { return data.get(key); }
	public void set(String key, Object value) { data.put(key, value); }
	public void unset(String key) { data.remove(key); }
	public boolean contains(String key) { return data.containsKey(key); }

	public float getFloat(String key) {
		Object v = data.get(key);
		return v instanceof Number ? ((Number) v).floatValue() : 0f;
	}

	public CampaignFleetAPI getFleet(String key) { return (CampaignFleetAPI) data.get(key); }
	public Collection<String> getKeys() { return new ArrayList<String>(data.keySet()); }
}
