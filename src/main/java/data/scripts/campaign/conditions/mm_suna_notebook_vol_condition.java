/*
 * Market condition that raises volatiles output. After the base hazard logic, every industry
 * already supplying volatiles gets +1 volatiles under this condition's id, and the tooltip states
 * the bonus.
 */
package data.scripts.campaign.conditions;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MutableCommodityQuantity;
import com.fs.starfarer.api.impl.campaign.econ.BaseHazardCondition;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

public class mm_suna_notebook_vol_condition extends BaseHazardCondition {
    @Override
    public void apply(String id) {
        super.apply(id);
        if (market.getIndustries().size() > 0) {
            for (Industry ind : market.getIndustries()) {
                if (ind.getAllSupply().size() > 0) {
                    for (MutableCommodityQuantity com : ind.getAllSupply()) {
                        // Only industries already producing volatiles qualify. A market with no
                        // such industry gets no change from this loop.
                        if (com.getCommodityId().contentEquals(Commodities.VOLATILES)) {
                            ind.supply(id, Commodities.VOLATILES, 1, "附魂笔记");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void createTooltipAfterDescription(TooltipMakerAPI tooltip, boolean expanded) {
        super.createTooltipAfterDescription(tooltip, expanded);

        // The highlighted "+1" and the commodity name fill the two %s placeholders in order.
        tooltip.addPara("%s单位所有设施的%s产出", 10f, Misc.getHighlightColor(), "+1","挥发物");
    }

}
