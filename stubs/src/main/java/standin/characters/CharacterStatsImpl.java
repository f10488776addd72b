// Stand-in game: a person's skill levels, level, XP and named stats.
package standin.characters;

import java.util.HashMap;
import java.util.Map;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;

public class CharacterStatsImpl implements MutableCharacterStatsAPI {
	private final Map<String, Float> skills = new HashMap<String, Float>();
	private int level = 1;
	private long xp;
	private final DynamicStatsImpl dynamic = new DynamicStatsImpl();

	public float getSkillLevel(String skillId) {
		Float l = skills.get(skillId);
		return l == null ? 0f : l;
	}

	public void setSkillLevel(String skillId, float level) {
		if (level <= 0) skills.remove(skillId); else skills.put(skillId, level);
	}

	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public long getXP() { return xp; }
	/**
	 * Only adds to the total here; in the game, gained XP can also raise the person's level.
	 */
	public void addXP(long xp) { this.xp += xp; }
	public DynamicStatsAPI getDynamic() { return dynamic; }
}
