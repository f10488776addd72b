/*
 * Tests mmRuryPalace on a size-6 player market with water_surface, a mining industry and the
 * Mimikko_rury admin holding skill Mimikko_rury_2, which together meet every build rule. Tests
 * reapply industries and read the palace's demand and the market's hazard, ground defense, patrol
 * and upkeep stats. They also check that getUnavailableReason names the first failing rule, in the
 * order admin, skill, water, mining.
 */
package data.scripts.campaign.industry;

import static data.scripts.campaign.industry.mmMayaShrineTest.newMarket;
import static data.scripts.campaign.industry.mmMayaShrineTest.qty;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.StatBonus;

import standin.Game;
import standin.econ.MarketImpl;

class mmRuryPalaceTest {
	PersonAPI rury;
	MarketImpl market;
	mmRuryPalace palace;

	@BeforeEach
	void setUp() {
		Game.newGame();
		rury = Global.getFactory().createPerson();
		rury.setId("Mimikko_rury");
		// Skill level 1 is one of the build rules; the availability test sets it to 0 to fail it.
		rury.getStats().setSkillLevel("Mimikko_rury_2", 1f);
		Global.getSector().getCharacterData().addAdmin(rury);
		market = newMarket("m", "player");
		market.setAdmin(rury);
		market.addCondition("water_surface");
		market.addIndustry("mining");
		palace = (mmRuryPalace) market.addIndustry("mmRuryPalace");
	}

	StatBonus ground() {
		return market.getStats().getDynamic().getMod("ground_defenses_mod");
	}

	@Test
	void underRuryItDemandsByMarketSizeAndCutsHazardAndRaisesGroundDefense() {
		assertTrue(palace.isAvailableToBuild());
		market.reapplyIndustries();
		// On this size-6 market, food and supplies demand come to 4 and marines demand to 6.
		assertEquals(4f, qty(palace, "food", false));
		assertEquals(4f, qty(palace, "supplies", false));
		assertEquals(6f, qty(palace, "marines", false));
		// Hazard falls from 1 to 0.75, and ground defense on a base of 50 becomes 300; with
		// another admin they stay at 1 and 50.
		assertEquals(0.75f, market.getHazard().getModifiedValue());
		assertEquals(300f, ground().computeEffective(50f));
		// Upkeep is read after a second reapplyIndustries call and must come to 1.6.
		market.reapplyIndustries();
		assertEquals(1.6f, palace.getUpkeep().getModifiedValue(), 1e-6f);
	}

	@Test
	void unavailableReasonNamesTheFirstUnmetRule() {
		market.setAdmin(Global.getFactory().createPerson());
		market.getAdmin().setId("x");
		// With the wrong admin, the admin rule is reported first, and after reapply hazard and
		// ground defense are back at their base values.
		assertEquals("只能由 琉璃 主持建造", palace.getUnavailableReason());
		market.reapplyIndustries();
		assertEquals(1f, market.getHazard().getModifiedValue());
		assertEquals(50f, ground().computeEffective(50f));
		market.setAdmin(rury);
		rury.getStats().setSkillLevel("Mimikko_rury_2", 0f);
		assertFalse(palace.isAvailableToBuild());
		// Lacking the skill also hides the palace from the build list, unlike a wrong admin at the
		// shrine.
		assertFalse(palace.showWhenUnavailable());
		assertEquals("琉璃 还未获取这段记忆", palace.getUnavailableReason());
		rury.getStats().setSkillLevel("Mimikko_rury_2", 1f);
		// This market has Rury and the skill but neither water_surface nor mining, so the water
		// rule fails first; adding water leaves only the mining rule.
		MarketImpl dry = newMarket("d", "player");
		dry.setAdmin(rury);
		mmRuryPalace p = (mmRuryPalace) dry.addIndustry("mmRuryPalace");
		assertEquals("殖民地不具有\"海洋覆盖\"", p.getUnavailableReason());
		dry.addCondition("water_surface");
		assertFalse(p.isAvailableToBuild());
		assertEquals("殖民地必须先建设开采设施", p.getUnavailableReason());
		// The original palace, which meets every rule, reports no reason text.
		assertEquals("", palace.getUnavailableReason());
	}

	@Test
	void alphaCoreAddsAPatrolAndADemandUnitUntilRemoved() {
		palace.setAICoreId("alpha_core");
		market.reapplyIndustries();
		// The alpha core adds one medium patrol and one food demand unit (4 to 5), and clearing it
		// removes both.
		assertEquals(1f, market.getStats().getDynamic().getMod("patrol_num_medium_mod").computeEffective(0f));
		assertEquals(5f, qty(palace, "food", false));
		palace.setAICoreId(null);
		market.reapplyIndustries();
		assertEquals(0f, market.getStats().getDynamic().getMod("patrol_num_medium_mod").computeEffective(0f));
		assertEquals(4f, qty(palace, "food", false));
	}
}
