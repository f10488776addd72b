// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.impl.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

/**
 * A special item's plugin. The game makes one per cargo stack of the item and calls init(data); the
 * tooltip and the right-click action come from here.
 */
public class BaseSpecialItemPlugin {
	protected SpecialItemSpecAPI spec;
	protected SpecialItemData data;

	public void init(SpecialItemData data) {
		this.data = data;
		this.spec = Global.getSettings().getSpecialItemSpec(data.getId());
	}

	public String getName() { return spec.getName(); }
	public String getDesignType() { return null; }

	public int getPrice(MarketAPI market, SubmarketAPI submarket) {
		return (int) spec.getBasePrice();
	}

	public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
		tooltip.addTitle(getName());
	}

	public float getTooltipWidth() { return 450f; }
	public boolean isTooltipExpandable() { return false; }
	public boolean hasRightClickAction() { return false; }
	public boolean shouldRemoveOnRightClickAction() { return false; }
	public void performRightClickAction() {
	}

	/** The item's value line (the base price; a stack in a market is shown at that market's price). */
	protected void addCostLabel(TooltipMakerAPI tooltip, float pad, CargoTransferHandlerAPI transferHandler, Object stackSource) {
		tooltip.addPara("价值: %s", pad, Misc.getHighlightColor(), Math.round(getPrice(null, null)) + " 星币");
	}
}
