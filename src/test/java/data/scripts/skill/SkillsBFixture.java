package data.scripts.skill;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;

import data.scripts.CombatFixture;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

/** Skill tests: a new game and battle; ships whose captain has a skill. */
class SkillsBFixture extends CombatFixture {
	static CombatEngineImpl engine;

	public static CombatEngineImpl start() {
		return engine = CombatFixture.start();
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

	/** Runs the ship's damage-dealt modifiers on a hit, as the engine does before applying it. */
	static void dealt(ShipImpl s, Object param, ShipImpl target, DamageAPI damage, boolean shieldHit) {
		for (DamageDealtModifier m : s.getListeners(DamageDealtModifier.class)) m.modifyDamageDealt(param, target, damage, new Vector2f(), shieldHit);
	}

	/** Frames of 0.1 s for that many seconds. */
	static void run(float seconds) {
		CombatFixture.run(Math.round(seconds * 10f), 0.1f);
	}
}
