package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import standin.campaign.FleetMemberImpl;
import standin.combat.MutableShipStatsImpl;
import standin.combat.ShipImpl;
import standin.combat.ShipSystemImpl;

/** Ships for combat tests: a plain hull of the given size and side at (x, y), with an idle system, in the current engine. */
public class CombatFixture {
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
		FleetMemberImpl member = new FleetMemberImpl(ship.getVariant());
		member.setCaptain(p);
		((MutableShipStatsImpl) ship.getMutableStats()).setFleetMember(member);
		ship.setCaptain(p);
		return p;
	}

	/** Advances the current engine by frames of the given length. */
	public static void run(int frames, float amount) {
		for (int i = 0; i < frames; i++) ((standin.combat.CombatEngineImpl) Global.getCombatEngine()).advance(amount);
	}
}
