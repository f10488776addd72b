/*
 * Tests the mmMayaShrine industry on a size-6 player market whose admin has the id Mimikko_maya.
 * setUp imports 10 units each of crew, food, ore and rare_ore so every input can be met. Each test
 * then changes Maya's relation, the admin or the AI core and calls reapplyIndustries before
 * reading supply, demand, stability, ground defense, accessibility, upkeep or tooltip text.
 * newMarket and qty are static, so mmRuryPalaceTest reuses them.
 */
package data.scripts.campaign.industry;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.characters.PersonAPI;

import standin.Game;
import standin.econ.MarketImpl;
import standin.ui.TooltipImpl;

class mmMayaShrineTest {
	PersonAPI maya;
	MarketImpl market;
	mmMayaShrine shrine;

	@BeforeEach
	void setUp() {
		Game.newGame();
		maya = Global.getFactory().createPerson();
		// The shrine checks the admin by this id; a person with any other id switches it off in a
		// later test.
		maya.setId("Mimikko_maya");
		Global.getSector().getCharacterData().addAdmin(maya);
		market = newMarket("m", "player");
		market.setAdmin(maya);
		shrine = (mmMayaShrine) market.addIndustry("mmMayaShrine");
		// 10 available covers the demands asserted below (8 crew, 7 rare ore), so no output is
		// dropped for shortage.
		for (String c : new String[] { "crew", "food", "ore", "rare_ore" })
			market.getCommodityData(c).getAvailableStat().modifyFlat("import", 10f);
	}

	static MarketImpl newMarket(String id, String faction) {
		MarketImpl m = new MarketImpl(id, id, 6, faction);
		Global.getSector().getEconomy().addMarket(m);
		m.addIndustry("population");
		return m;
	}

	static float qty(Industry ind, String c, boolean supply) {
		return (supply ? ind.getSupply(c) : ind.getDemand(c)).getQuantity().getModifiedValue();
	}

	@Test
	void underMayaEachMetInputGivesOutputsAndRelationTiersGiveBonuses() {
		// At relation 0.5, drugs demand at population is cancelled, stability is 1, ground defense
		// on a base of 100 comes to 200 and accessibility gains 0.1. At 0.3 in the next test only
		// the drugs cancel holds.
		maya.getRelToPlayer().setRel(0.5f);
		market.reapplyIndustries();
		assertEquals(8f, qty(shrine, "crew", false));
		assertEquals(7f, qty(shrine, "rare_ore", false));
		for (String c : new String[] { "marines", "organics", "metals", "rare_metals", "volatiles", "luxury_goods" })
			assertEquals(4f, qty(shrine, c, true), c);
		// Without the shrine's effect, population demands 6 drugs here, as the admin test shows.
		assertEquals(0f, qty(market.getIndustry("population"), "drugs", false));
		assertEquals(1f, market.getStability().getModifiedValue());
		assertEquals(200f, market.getStats().getDynamic().getMod("ground_defenses_mod").computeEffective(100f));
		assertEquals(0.1f, market.getAccessibilityMod().computeEffective(0f), 1e-6f);
		TooltipImpl t = new TooltipImpl();
		shrine.createTooltip(Industry.IndustryTooltipMode.NORMAL, t, false);
		assertTrue(t.getText().contains("流通性奖励:}+10%}"), t.getText());
	}

	@Test
	void shortInputDropsItsOutputsAndLowRelationOnlyCancelsDrugs() {
		maya.getRelToPlayer().setRel(0.3f);
		// Dropping the ore import leaves ore short, which zeroes metals and rare_metals, while
		// volatiles stays at 4.
		market.getCommodityData("ore").getAvailableStat().unmodify("import");
		market.reapplyIndustries();
		assertEquals(0f, qty(shrine, "metals", true));
		assertEquals(0f, qty(shrine, "rare_metals", true));
		assertEquals(4f, qty(shrine, "volatiles", true));
		assertEquals(0f, qty(market.getIndustry("population"), "drugs", false));
		assertEquals(0f, market.getStability().getModifiedValue());
		assertEquals(0f, market.getAccessibilityMod().computeEffective(0f));
	}

	@Test
	void anotherAdminBlocksBuildingAndSwitchesTheShrineOff() {
		maya.getRelToPlayer().setRel(0.5f);
		market.reapplyIndustries();
		// isAvailableToBuild reads the current admin straight away. Supply, stability and drugs
		// demand change only at the next reapplyIndustries.
		market.setAdmin(Global.getFactory().createPerson());
		market.getAdmin().setId("someone");
		assertFalse(shrine.isAvailableToBuild());
		assertEquals("只能由 摩耶 主持建造", shrine.getUnavailableReason());
		assertTrue(shrine.showWhenUnavailable());
		market.reapplyIndustries();
		assertTrue(shrine.getAllSupply().isEmpty());
		assertEquals(0f, market.getStability().getModifiedValue());
		// With the shrine off, population's drugs demand returns to 6 and stability falls to 0.
		assertEquals(6f, qty(market.getIndustry("population"), "drugs", false));
	}

	@Test
	void firstBuildIsNotFunctionalButAnUpgradeIs() {
		// A first build leaves the shrine non-functional, while an upgrade keeps it working.
		shrine.startBuilding();
		assertFalse(shrine.isFunctional());
		shrine.startUpgrading();
		assertTrue(shrine.isFunctional());
	}

	@Test
	void alphaCoreMakesFoxUdonForFriendlyMarketsUntilRemoved() {
		// Hegemony at 0.2 counts as friendly for the export, and pirates, left unset, do not.
		Global.getSector().getFaction("hegemony").getRelToPlayer().setRel(0.2f);
		MarketImpl friend = newMarket("f", "hegemony"), cold = newMarket("c", "pirates");
		friend.reapplyIndustries();
		cold.reapplyIndustries();
		shrine.setAICoreId("alpha_core");
		market.reapplyIndustries();
		// The alpha core makes 1 foxudon at the shrine, matched by 1 demand at the friendly
		// market's population and none at the cold one. It also cuts crew demand from 8 to 7 and
		// sets upkeep to 0.75, which the core section reports as a 25% cut.
		assertEquals(1f, qty(shrine, "mimikko_foxudon", true));
		assertEquals(1f, qty(friend.getIndustry("population"), "mimikko_foxudon", false));
		assertEquals(0f, qty(cold.getIndustry("population"), "mimikko_foxudon", false));
		assertEquals(7f, qty(shrine, "crew", false));
		assertEquals(0.75f, shrine.getUpkeep().getModifiedValue());
		TooltipImpl t = new TooltipImpl();
		shrine.addAICoreSection(t, Industry.AICoreDescriptionMode.INDUSTRY_TOOLTIP);
		assertTrue(t.getText().contains("减少}25%}"), t.getText());
		// Clearing the core and reapplying removes both the shrine's supply and the friendly
		// market's demand.
		shrine.setAICoreId(null);
		market.reapplyIndustries();
		assertEquals(0f, qty(shrine, "mimikko_foxudon", true));
		assertEquals(0f, qty(friend.getIndustry("population"), "mimikko_foxudon", false));
	}
}
