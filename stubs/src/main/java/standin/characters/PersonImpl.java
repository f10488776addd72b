// Stand-in game: a person (officer, administrator, AI core) with name, portrait, stats, memory and relation.
package standin.characters;

import java.util.Random;

import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.RelationshipAPI;

import standin.campaign.MemoryImpl;
import standin.campaign.RelationshipImpl;

public class PersonImpl implements PersonAPI {
	private static int made;
	private String id = "person_" + (++made);
	private final FullName name = new FullName("", "", FullName.Gender.ANY);
	private String portrait, personality = "steady", factionId, aiCoreId;
	private final MemoryAPI memory = new MemoryImpl();
	private final CharacterStatsImpl stats = new CharacterStatsImpl();
	private final RelationshipAPI rel = new RelationshipImpl();

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public FullName getName() { return name; }
	public String getNameString() { return name.getLast() == null || name.getLast().isEmpty() ? name.getFirst() : name.getFirst() + " " + name.getLast(); }
	public void setGender(FullName.Gender gender) { name.setGender(gender); }
	public String getPortraitSprite() { return portrait; }
	public void setPortraitSprite(String sprite) { portrait = sprite; }
	/**
	 * Ignored in this stub; the game records the person's rank.
	 */
	public void setRankId(String rankId) {}
	/**
	 * Ignored in this stub; the game records the person's post.
	 */
	public void setPostId(String postId) {}
	public String getPersonalityId() { return personality; }
	public void setPersonality(String personality) { this.personality = personality; }
	public String getFactionId() { return factionId; }
	public void setFaction(String factionId) { this.factionId = factionId; }
	/**
	 * Ignored in this stub; the game sets the person's importance and uses the random to pick a
	 * voice.
	 */
	public void setImportanceAndVoice(PersonImportance importance, Random random) {}
	public MemoryAPI getMemoryWithoutUpdate() { return memory; }
	public MutableCharacterStatsAPI getStats() { return stats; }
	public RelationshipAPI getRelToPlayer() { return rel; }
	public boolean isAICore() { return aiCoreId != null; }
	public String getAICoreId() { return aiCoreId; }
	public void setAICoreId(String aiCoreId) { this.aiCoreId = aiCoreId; }

	@Override
	public String toString() { return "Person " + id + " (" + getNameString() + ")"; }
}
