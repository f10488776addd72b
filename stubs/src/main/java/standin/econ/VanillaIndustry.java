// Stand-in game: one of the game's own industries, supplying and demanding its spec's commodities, each as much as the market's size.
package standin.econ;

import com.fs.starfarer.api.impl.campaign.econ.impl.BaseIndustry;

public class VanillaIndustry extends BaseIndustry {
	@Override
	public void apply() {
		super.apply(true);
		for (String c : ((EconSpecs.Spec) getSpec()).supplies) supply(c, market.getSize());
		for (String c : ((EconSpecs.Spec) getSpec()).demands) demand(c, market.getSize());
	}
}
