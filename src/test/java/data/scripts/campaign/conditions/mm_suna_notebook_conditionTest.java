/*
 * Checks four market conditions, each adding one unit of a commodity to the industries of a size-5
 * player market. setUp builds the market with population, farming and mining, whose base supply is
 * 5 in every check below. applyNotebook adds a condition and reapplies industries before
 * conditions, so the base supply exists when the condition adds to it.
 */
package data.scripts.campaign.conditions;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;

import standin.Game;
import standin.econ.MarketImpl;
import standin.ui.TooltipImpl;

class mm_suna_notebook_conditionTest {
	MarketImpl market;

	@BeforeEach
	void setUp() {
		Game.newGame();
		market = new MarketImpl("m", "m", 5, "player");
		Global.getSector().getEconomy().addMarket(market);
		market.addIndustry("population");
		market.addIndustry("farming");
		market.addIndustry("mining");
	}

	float supply(String industry, String commodity) {
		return market.getIndustry(industry).getSupply(commodity).getQuantity().getModifiedValue();
	}

	void applyNotebook(String id) {
		market.addCondition(id);
		market.reapplyIndustries();
		// Conditions are reapplied twice; the asserted 6 shows the bonus does not stack on
		// repeated application.
		market.reapplyConditions();
		market.reapplyConditions();
	}

	@Test
	void frmAddsOneFoodToIndustriesThatSupplyFood() {
		applyNotebook("mm_suna_notebook_frm");
		assertEquals(6f, supply("farming", "food"));
		assertEquals(5f, supply("mining", "ore"));
		// Every industry other than farming still supplies no food, so the bonus lands only where
		// food supply already exists.
		for (Industry ind : market.getIndustries()) if (ind != market.getIndustry("farming"))
			assertEquals(0f, ind.getSupply("food").getQuantity().getModifiedValue());
	}

	@Test
	void oreAddsOneOreAndOneRareOre() {
		applyNotebook("mm_suna_notebook_ore");
		assertEquals(6f, supply("mining", "ore"));
		// Mining gets the same +1 on rare_ore as on ore, and farming's food stays at its base.
		assertEquals(6f, supply("mining", "rare_ore"));
		assertEquals(5f, supply("farming", "food"));
	}

	@Test
	void orgAddsOneOrganics() {
		applyNotebook("mm_suna_notebook_org");
		assertEquals(6f, supply("mining", "organics"));
		// Volatiles stays at its base, so this condition touches organics only.
		assertEquals(5f, supply("mining", "volatiles"));
	}

	@Test
	void volAddsOneVolatilesAndSaysSo() {
		applyNotebook("mm_suna_notebook_vol");
		assertEquals(6f, supply("mining", "volatiles"));
		assertEquals(5f, supply("mining", "organics"));
		TooltipImpl t = new TooltipImpl();
		// A separate instance is initialised on the same market only to render the tooltip.
		mm_suna_notebook_vol_condition c = new mm_suna_notebook_vol_condition();
		c.init(market, "mm_suna_notebook_vol");
		c.createTooltip(t, false);
		// The tooltip text is passed as the failure message, so a mismatch shows the whole text.
		assertTrue(t.getText().contains("+1单位所有设施的挥发物产出"), t.getText());
	}
}
