/*
 * Checks that Mimikko_aicorecampaingpluginImpl, once registered with the sector, makes the plugin
 * picker return a Mimikko_aicorepluginImpl for mimikko_mint_core and offer nothing for other ids.
 * The second test pits it against an anonymous plugin that offers another core plugin at
 * MOD_GENERAL priority for every id. It then reloads the sector to see which registration
 * persists.
 */
package data.scripts.campaign.plugins.camp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.BaseCampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignPlugin;

import standin.Game;

class Mimikko_aicorecampaingpluginImplTest {
	Mimikko_aicorecampaingpluginImpl plugin = new Mimikko_aicorecampaingpluginImpl();

	@Test
	void theGamePicksTheMintCorePluginThroughTheRegisteredPlugins() {
		Game.newGame();
		// The base plugin offers nothing, which is why alpha_core resolves to null.
		Global.getSector().registerPlugin(new BaseCampaignPlugin());
		Global.getSector().registerPlugin(plugin);
		assertInstanceOf(Mimikko_aicorepluginImpl.class, Global.getSector().getPluginPicker().pickAICoreOfficerPlugin("mimikko_mint_core"));
		assertNull(Global.getSector().getPluginPicker().pickAICoreOfficerPlugin("alpha_core"));
	}

	@Test
	void winsOverALowerOfferLeavesOtherCoresAndIsKeptInSaves() {
		Game.newGame();
		// A distinct instance, so assertNotSame and assertSame can tell whose pick won.
		final AICoreOfficerPlugin other = new Mimikko_aicorepluginImpl();
		Global.getSector().registerPlugin(plugin);
		Global.getSector().registerPlugin(new BaseCampaignPlugin() {
			public PluginPick<AICoreOfficerPlugin> pickAICoreOfficerPlugin(String commodityId) {
				return new PluginPick<AICoreOfficerPlugin>(other, CampaignPlugin.PickPriority.MOD_GENERAL);
			}
		});
		// For the mint core this plugin's pick beats the MOD_GENERAL offer; for alpha_core only
		// the other offer is left.
		assertNotSame(other, Global.getSector().getPluginPicker().pickAICoreOfficerPlugin("mimikko_mint_core"));
		assertSame(other, Global.getSector().getPluginPicker().pickAICoreOfficerPlugin("alpha_core"));

		// after a save and load the transient plugin is gone, the mod's plugin is kept
		((standin.campaign.SectorImpl) Global.getSector()).reload();
		assertEquals(1, Global.getSector().getAllPlugins().size());
		assertInstanceOf(Mimikko_aicorepluginImpl.class, Global.getSector().getPluginPicker().pickAICoreOfficerPlugin("mimikko_mint_core"));
	}
}
