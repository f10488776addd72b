// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.econ;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** A market condition's plugin: apply/unapply with a modifier id, and its tooltip. */
public class BaseHazardCondition {
	protected MarketAPI market;
	protected String conditionId;

	/** Called once when the condition is added to a market. */
	public void init(MarketAPI market, String conditionId) {
		this.market = market;
		this.conditionId = conditionId;
	}

	public void apply(String id) {}
	public void unapply(String id) {}

	/** The condition's tooltip: its name, then what the condition adds. */
	public void createTooltip(TooltipMakerAPI tooltip, boolean expanded) {
		MarketConditionSpecAPI spec = Global.getSettings().getMarketConditionSpec(conditionId);
		tooltip.addTitle(spec.getName());
		createTooltipAfterDescription(tooltip, expanded);
	}
	protected void createTooltipAfterDescription(TooltipMakerAPI tooltip, boolean expanded) {}
}
