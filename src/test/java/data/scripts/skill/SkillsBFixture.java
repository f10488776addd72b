package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import standin.Game;
import standin.campaign.FleetMemberImpl;
import standin.combat.CombatEngineImpl;
import standin.combat.MutableShipStatsImpl;
import standin.combat.ShipImpl;

/** skillsB's skill tests: a new game and battle; ships whose captain has a skill; deployed fleet members. */
class SkillsBFixture {
	static CombatEngineImpl engine;

	static void start() {
		Game.newGame();
		engine = (CombatEngineImpl) Game.newCombat();
	}

	/** A ship at (x, 0) whose captain (id capId) has the skill at that level. */
	static ShipImpl ship(HullSize size, int owner, float x, String capId, String skill, float level) {
		ShipImpl s = CombatFixture.ship(size, owner, x, 0f);
		PersonAPI p = Global.getFactory().createPerson();
		p.setId(capId);
		if (skill != null) p.getStats().setSkillLevel(skill, level);
		s.setCaptain(p);
		return s;
	}

	/** The ship's fleet member (as deployed), with the ship's captain; skills' stats effects go on its stats. */
	static FleetMemberImpl deploy(ShipImpl s) {
		FleetMemberImpl m = new FleetMemberImpl(s.getVariant());
		m.setCaptain(s.getCaptain());
		((MutableShipStatsImpl) s.getMutableStats()).setFleetMember(m);
		return m;
	}

	/** Frames of 0.1 s for that many seconds. */
	static void run(float seconds) {
		CombatFixture.run(Math.round(seconds * 10f), 0.1f);
	}
}
