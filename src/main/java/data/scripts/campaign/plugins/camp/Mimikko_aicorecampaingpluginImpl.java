/*
 * Supplies the officer plugin for one commodity: "mimikko_mint_core" gets Mimikko_aicorepluginImpl
 * at mod-specific priority, and any other id gets null so other plugins decide.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.BaseCampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignPlugin;

public class Mimikko_aicorecampaingpluginImpl extends BaseCampaignPlugin 
{
	@Override
	public boolean isTransient() {
		// A non-transient plugin is kept in the save.
		return false;
	}
	
	public PluginPick<AICoreOfficerPlugin> pickAICoreOfficerPlugin(String commodityId){
		if(commodityId.contentEquals("mimikko_mint_core"))
			return new PluginPick<AICoreOfficerPlugin>(new Mimikko_aicorepluginImpl(), CampaignPlugin.PickPriority.MOD_SPECIFIC);

		else
			return null;
	}
	
}
