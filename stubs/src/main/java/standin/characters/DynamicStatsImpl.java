// Stand-in game: named stats and bonuses, each made (at base 0) on first use.
package standin.characters;

import java.util.HashMap;
import java.util.Map;

import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;

public class DynamicStatsImpl implements DynamicStatsAPI {
	private final Map<String, StatBonus> mods = new HashMap<String, StatBonus>();
	private final Map<String, MutableStat> stats = new HashMap<String, MutableStat>();

	public StatBonus getMod(String id) {
		StatBonus b = mods.get(id);
		if (b == null) mods.put(id, b = new StatBonus());
		return b;
	}

	public MutableStat getStat(String id) {
		MutableStat s = stats.get(id);
		if (s == null) stats.put(id, s = new MutableStat(0f));
		return s;
	}
}
