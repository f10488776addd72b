/*
 * A one-shot script that lets the player refit another fleet. On its first advance it saves the
 * real player fleet in sector memory, makes the target fleet the player fleet and opens the refit
 * tab. While the refit or cargo tab is open it does nothing. Once any other tab or none is shown,
 * it marks the first member's variant as a refit source, restores the saved player fleet, strips
 * the target fleet's assignments and AI, and reports itself done. The target fleet must have at
 * least one member when the tab closes.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CoreUITabId;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.VariantSource;
import com.fs.starfarer.api.util.Misc;

public class Mimikko_stationchangemode implements EveryFrameScript{
	private boolean beginkey = false;
	private boolean shouldfinish = false;
	private CampaignFleetAPI targetfleet;
	public Mimikko_stationchangemode(CampaignFleetAPI targetfleet) {
		this.targetfleet = targetfleet;
	}
	public boolean isDone()
	{
		return shouldfinish;
	}

	public boolean runWhilePaused()
	{
		// Running while paused lets it keep watching the tab state while the core UI is up.
		return true;
	}

	public void advance(float amount) 
	{
		CampaignUIAPI ui = Global.getSector().getCampaignUI();
		if (!beginkey)
		{
			beginkey = true;
			// The original player fleet is kept in sector memory under
			// "$mimikko_stationchangemode", which is read back on finish to restore it.
			Global.getSector().getMemoryWithoutUpdate().set("$mimikko_stationchangemode", Global.getSector().getPlayerFleet());
			Global.getSector().setPlayerFleet(this.targetfleet);
			if (ui.getCurrentCoreTab() != CoreUITabId.REFIT)
				ui.showCoreUITab(CoreUITabId.REFIT);
		}
		if ((ui.getCurrentCoreTab() == CoreUITabId.REFIT) || (ui.getCurrentCoreTab() == CoreUITabId.CARGO)) 
		{

		}
		else
		{	
			// Setting shouldfinish first makes isDone true, so the script stops after this one
			// restore.
			shouldfinish = true;
			FleetMemberAPI member = this.targetfleet.getFleetData().getMembersListCopy().get(0);
			member.getVariant().setSource(VariantSource.REFIT);
			ShipVariantAPI v = this.targetfleet.getFleetData().getMembersListCopy().get(0).getVariant().clone();
			member.getVariant().setSource(VariantSource.REFIT);
			v.setHullVariantId(Misc.genUID());
			CampaignFleetAPI playerfleet = Global.getSector().getMemoryWithoutUpdate().getFleet("$mimikko_stationchangemode");
			Global.getSector().setPlayerFleet(playerfleet);
			this.targetfleet.clearAssignments();
			this.targetfleet.setAI(null);
		}
	}
}
