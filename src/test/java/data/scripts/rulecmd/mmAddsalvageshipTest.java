/*
 * Tests mmAddsalvageship on a planet with no market. The command stores ship-recovery data in the
 * planet's memory, offering one ship in good condition with a fixed name. That ship is built from
 * a variant that carries a no-scuttle tag.
 */
package data.scripts.rulecmd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.util.Misc;

import standin.Game;
import standin.dialog.DialogImpl;
import standin.econ.PlanetImpl;

class mmAddsalvageshipTest {
	@Test
	void planetOffersAnUnscuttlableZeroship() {
		Game.newGame();
		PlanetImpl planet = new PlanetImpl("p", "荒星", null);
		assertTrue(new mmAddsalvageship().execute("r", new DialogImpl(planet), Misc.tokenize("zeroship 2"), new HashMap<String, MemoryAPI>()));
		ShipRecoverySpecial.ShipRecoverySpecialData data =
				(ShipRecoverySpecial.ShipRecoverySpecialData) planet.getMemoryWithoutUpdate().get("$salvageSpecialData");
		// Both flags are set: the not-now option exits, and no description text is shown.
		assertTrue(data.notNowOptionExits && data.noDescriptionText);
		ShipRecoverySpecial.PerShipData ship = data.ships.get(0);
		assertEquals(ShipRecoverySpecial.ShipCondition.GOOD, ship.condition);
		assertEquals("MM StarMiss", ship.shipName);
		// The ship is given as a variant object rather than by id.
		assertNull(ship.variantId);
		assertEquals("mimikko_zeroship_broken2", ship.variant.getHullVariantId());
		assertTrue(ship.variant.hasTag("ship_can_not_scuttle"));
		// The tag is on this ship's own variant; the settings variant of the same id stays
		// untagged.
		assertFalse(Global.getSettings().getVariant("mimikko_zeroship_broken2").hasTag("ship_can_not_scuttle"));
	}
}
