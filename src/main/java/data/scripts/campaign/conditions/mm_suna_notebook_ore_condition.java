/*
 * Market condition that raises ore and rare ore output by one unit. Each industry already
 * supplying either commodity gets +1 of it under this condition's id, and the tooltip states the
 * bonus.
 */
package data.scripts.campaign.conditions;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.impl.campaign.econ.BaseHazardCondition;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class mm_suna_notebook_ore_condition extends BaseHazardCondition {
    @Override
    public void apply(String id) {
        super.apply(id);
        if (market.getIndustries().size() > 0) {
            for (Industry ind : market.getIndustries()) {
                if (ind.getAllSupply().size() > 0) {
                    for (MutableCommodityQuantity com : ind.getAllSupply()) {
                        // The two checks are independent. An industry supplying both ore and rare
                        // ore gets +1 of each, while one supplying only ore gets nothing for rare
                        // ore.
                        if (com.getCommodityId().contentEquals(Commodities.ORE)) {
                            ind.supply(id, Commodities.ORE, 1, "附魂笔记");
                        }
                        if (com.getCommodityId().contentEquals(Commodities.RARE_ORE)) {
                            ind.supply(id, Commodities.RARE_ORE, 1, "附魂笔记");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void createTooltipAfterDescription(TooltipMakerAPI tooltip, boolean expanded) {
        super.createTooltipAfterDescription(tooltip, expanded);

        // The three %s placeholders take the highlighted "+1" followed by the two commodity names.
        tooltip.addPara("%s单位所有设施的%s和%s产出", 10f, Misc.getHighlightColor(), "+1","矿石","稀有矿石");
    }
}
