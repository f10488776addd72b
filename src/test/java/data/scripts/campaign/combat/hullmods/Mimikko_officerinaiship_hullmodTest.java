/*
 * Tests the officer hull mods on an automated player-fleet ship captained by an alpha AI core.
 * When the mod's officer is in the fleet, installing it makes her captain and unremovable, drops
 * the mod from the variant and returns the core to cargo. A second install takes her off again and
 * tags the ship against scuttling. Without her, the mod only removes itself. Applicability needs
 * both an automated ship and her presence in the fleet, each with its own reason text.
 */
package data.scripts.campaign.combat.hullmods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import standin.Game;
import standin.characters.PersonImpl;
import standin.combat.ShipImpl;

/** H9-H12: the four officer hull mods share one shape; each is run once, the branches on Ariana's. */
class Mimikko_officerinaiship_hullmodTest {
	FleetDataAPI fleet;
	FleetMemberAPI auto, other;
	PersonAPI core;

	@BeforeEach
	void setUp() {
		Game.newGame();
		fleet = Global.getSector().getPlayerFleet().getFleetData();
		// The automated member gets the alpha core person as captain, so a successful install has
		// a core to return.
		auto = fleet.addFleetMember("auto_ship");
		auto.getVariant().addMod("automated");
		core = Global.getFactory().createPerson();
		core.setId("alpha_core_person");
		((PersonImpl) core).setAICoreId("alpha_core");
		auto.setCaptain(core);
		// A crewed member with an ordinary captain, used as her former ship.
		other = fleet.addFleetMember("crewed_ship");
		other.setCaptain(Global.getFactory().createPerson());
	}

	/**
	 * Creates a fleet officer whose id is Mimikko_ plus the name, the id these tests give each
	 * mod's officer.
	 */
	PersonAPI officer(String name) {
		PersonAPI p = Global.getFactory().createPerson();
		p.setId("Mimikko_" + name);
		fleet.addOfficer(p);
		return p;
	}

	/**
	 * Puts the mod on the member's variant and then runs its before-creation effect on the
	 * member's stats.
	 */
	void install(BaseHullMod mod, String id, FleetMemberAPI member) {
		member.getVariant().addMod(id);
		mod.applyEffectsBeforeShipCreation(HullSize.FRIGATE, member.getStats(), id);
	}

	@ParameterizedTest
	@ValueSource(strings = {"ariana", "miruko", "miruku", "zero"})
	void officerTakesCommandOfTheAutomatedShip(String name) throws Exception {
		PersonAPI person = officer(name);
		// The class name is built from this package plus the name, and newInstance needs a public
		// no-argument constructor.
		BaseHullMod mod = (BaseHullMod) Class.forName(getClass().getPackage().getName() + ".Mimikko_officerinaiship_hullmod_" + name).newInstance();
		String id = "mimikko_officerinaiship_hullmod_" + name;
		install(mod, id, auto);
		assertSame(person, auto.getCaptain());
		assertTrue(Misc.isUnremovable(person));
		assertFalse(auto.getVariant().hasHullMod(id));
		// the replaced AI core goes back to cargo
		assertEquals(1f, Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("alpha_core"), 1e-4f);
	}

	@Test
	void installingAgainTakesHerOff() {
		PersonAPI ariana = officer("ariana");
		Mimikko_officerinaiship_hullmod_ariana mod = new Mimikko_officerinaiship_hullmod_ariana();
		install(mod, "mimikko_officerinaiship_hullmod_ariana", auto);
		// A second install of the same mod acts as a removal.
		install(mod, "mimikko_officerinaiship_hullmod_ariana", auto);
		assertNotSame(ariana, auto.getCaptain());
		assertFalse(Misc.isUnremovable(ariana));
		assertTrue(auto.getVariant().hasTag("ship_can_not_scuttle"));
	}

	@Test
	void herFormerShipGetsANewCaptain() {
		PersonAPI ariana = officer("ariana");
		// She first captains the crewed ship; after the install that ship must have someone else
		// and the fleet must find her on the automated one.
		other.setCaptain(ariana);
		install(new Mimikko_officerinaiship_hullmod_ariana(), "mimikko_officerinaiship_hullmod_ariana", auto);
		assertSame(ariana, auto.getCaptain());
		assertNotSame(ariana, other.getCaptain());
		assertSame(auto, fleet.getMemberWithCaptain(ariana));
	}

	@Test
	void withoutHerTheModOnlyRemovesItself() {
		// No officer is added here, so the core stays captain and the mod is still removed.
		install(new Mimikko_officerinaiship_hullmod_ariana(), "mimikko_officerinaiship_hullmod_ariana", auto);
		assertSame(core, auto.getCaptain());
		assertFalse(auto.getVariant().hasHullMod("mimikko_officerinaiship_hullmod_ariana"));
	}

	@Test
	void applicableOnAutomatedShipsWhileSheIsInTheFleet() {
		Mimikko_officerinaiship_hullmod_zero mod = new Mimikko_officerinaiship_hullmod_zero();
		// A ship with the automated mod and a core captain, before her officer is in the fleet.
		ShipImpl ship = new ShipImpl("auto_ship", HullSize.DESTROYER, 0);
		ship.getVariant().addMod("automated");
		ship.setCaptain(core);
		assertFalse(mod.isApplicableToShip(ship));
		assertEquals("}阿尔法零}不在你的舰队中", mod.getUnapplicableReason(ship));
		// Adding her officer makes the same ship valid with a null reason.
		officer("zero");
		assertTrue(mod.isApplicableToShip(ship));
		assertNull(mod.getUnapplicableReason(ship));
		// A ship without the automated mod stays invalid even with her in the fleet, and gets the
		// other reason text.
		ShipImpl crewed = new ShipImpl("crewed_ship", HullSize.DESTROYER, 0);
		crewed.setCaptain(core);
		assertFalse(mod.isApplicableToShip(crewed));
		assertEquals("只能安装在}自动舰船}上", mod.getUnapplicableReason(crewed));
	}
}
