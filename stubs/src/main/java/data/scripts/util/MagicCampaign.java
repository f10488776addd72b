// Replacement for MagicLib: the campaign helpers the mod calls (a captain builder).
package data.scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;

public class MagicCampaign {
	public static CaptainBuilder createCaptainBuilder(String factionId) {
		return new CaptainBuilder(factionId);
	}

	/** Builds a captain of a faction through the game's factory: personality and level. */
	public static class CaptainBuilder {
		private final String factionId;
		private String personality = "steady";
		private int level = 1;

		CaptainBuilder(String factionId) {
			this.factionId = factionId;
		}

		public CaptainBuilder setPersonality(String personality) { this.personality = personality; return this; }
		public CaptainBuilder setLevel(int level) { this.level = level; return this; }
		/** Skills are left to the game's officer rules; the stand-in has none to pick from. */
		public CaptainBuilder setSkillPreference(OfficerManagerEvent.SkillPickPreference preference) { return this; }
		public CaptainBuilder setEliteSkillsOverride(int count) { return this; }

		public PersonAPI create() {
			PersonAPI p = Global.getFactory().createPerson();
			p.setFaction(factionId);
			p.setPersonality(personality);
			p.getStats().setLevel(level);
			return p;
		}
	}
}
