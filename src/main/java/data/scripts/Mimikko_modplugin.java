package data.scripts;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SectorAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;

import data.scripts.campaign.plugins.camp.Mimikko_aicorecampaingpluginImpl;
import data.scripts.campaign.plugins.camp.Mimikko_aiofficerplugin;
import data.scripts.campaign.plugins.camp.Mimikko_nemuri_tradelistener;

import java.util.HashMap;

/**
 * The mod's plugin. On every game load it seeds the sector data map, registers the AI core campaign
 * plugin and adds the two campaign scripts; anything a saved game already holds is not added again.
 */
public class Mimikko_modplugin extends BaseModPlugin {

	@Override
	public void onGameLoad(boolean newGame) {
		SectorAPI sector = Global.getSector();
		// 模组数据表，物品与脚本从中读写标记
		HashMap m = (HashMap) sector.getMemory().get("$mimikko_datamap");
		if (m == null) {
			m = new HashMap();
			sector.getMemory().set("$mimikko_datamap", m);
		}
		if (m.get("zero_specialitem1") == null) {
			m.put("zero_specialitem1", false);
		}

		boolean registered = false;
		for (CampaignPlugin p : sector.getAllPlugins()) {
			if (p instanceof Mimikko_aicorecampaingpluginImpl) registered = true;
		}
		if (!registered) {
			sector.registerPlugin(new Mimikko_aicorecampaingpluginImpl());
		}

		if (!sector.hasScript(Mimikko_aiofficerplugin.class)) {
			sector.addScript(new Mimikko_aiofficerplugin());
		}
		if (!sector.hasScript(Mimikko_nemuri_tradelistener.class)) {
			sector.addScript(new Mimikko_nemuri_tradelistener());
		}
	}
}
