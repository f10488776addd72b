package data.scripts;

import java.util.Map;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import standin.Game;
import standin.campaign.FleetMemberImpl;
import standin.campaign.MemoryImpl;
import standin.combat.CombatEngineImpl;
import standin.combat.MutableShipStatsImpl;
import standin.combat.ShipImpl;
import standin.combat.ShipSystemImpl;
import standin.dialog.DialogImpl;

/** Ships for combat tests: a plain hull of the given size and side at (x, y), with an idle system, in the current engine; and a dialog for rule commands. */
public class CombatFixture {
	/** A new game; mem gets an empty "local" memory; returns a dialog with the player fleet. */
	public static DialogImpl dialog(Map<String, MemoryAPI> mem) {
		Game.newGame();
		mem.put("local", new MemoryImpl());
		return new DialogImpl(Global.getSector().getPlayerFleet());
	}

	/** A new game and a new battle; returns the battle's engine. */
	public static CombatEngineImpl start() {
		Game.newGame();
		return (CombatEngineImpl) Game.newCombat();
	}

	public static ShipImpl ship(HullSize size, int owner, float x, float y) {
		ShipImpl ship = new ShipImpl("test_" + size.name().toLowerCase(), size, owner);
		ship.getLocation().set(x, y);
		ship.system = new ShipSystemImpl("test_system");
		Global.getCombatEngine().addEntity(ship);
		return ship;
	}

	/** Makes a person with that id captain of the ship and of a fleet member behind its stats; returns the person. */
	public static PersonAPI captain(ShipImpl ship, String personId) {
		PersonAPI p = Global.getFactory().createPerson();
		p.setId(personId);
		ship.setCaptain(p);
		deploy(ship);
		return p;
	}

	/** The ship's fleet member (as deployed), with the ship's captain; skills' stats effects go on its stats. */
	public static FleetMemberImpl deploy(ShipImpl s) {
		FleetMemberImpl m = new FleetMemberImpl(s.getVariant());
		m.setCaptain(s.getCaptain());
		((MutableShipStatsImpl) s.getMutableStats()).setFleetMember(m);
		return m;
	}

	/** Advances the current engine by frames of the given length. */
	public static void run(int frames, float amount) {
		for (int i = 0; i < frames; i++) ((CombatEngineImpl) Global.getCombatEngine()).advance(amount);
	}
}
