// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.combat.MutableStat;

/** Supply or demand of one commodity by an industry: a quantity with modifiers by source id. */
public class MutableCommodityQuantity {
	private final String commodityId;
	private final MutableStat quantity = new MutableStat(0f);

	public MutableCommodityQuantity(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityId() { return commodityId; }
	public MutableStat getQuantity() { return quantity; }
}
