/*
 * A script that runs every frame, including while paused, and also listens to colony interactions.
 * Every tenth of a second it syncs a 10% repair-rate bonus on all player-fleet members with the
 * "zero_specialitem1" flag that the special item sets. On the same tick it strips four weapon ids
 * from player cargo. As a market listener, it detaches unremovable captains whose id contains
 * "Mimikko" from ships the player moves into a free-transfer submarket.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;

public class Mimikko_aiofficerplugin implements EveryFrameScript,ColonyInteractionListener{
	PersonAPI person = Global.getFactory().createPerson();
	public Mimikko_aiofficerplugin(){
    	  // The constructor registers the script as a listener, so market callbacks start as soon
    	  // as it is built.
    	  Global.getSector().getListenerManager().addListener(this);
	}
	float time = 0f;
	float time_interv = 0.1f;
	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public boolean runWhilePaused() {
		return true;
	}

	@Override
	public void advance(float amount) {
		time += amount;
		// The timer counts real frame time, because the script runs while paused, and it resets to
		// zero rather than subtracting, so any overshoot is dropped.
		if(time > time_interv){
			time = 0f;
			if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
				HashMap m = (HashMap)Global.getSector().getMemory().get("$mimikko_datamap");
				// If the key is missing, existing modifiers are left untouched; only a present key
				// drives the add-or-remove branch.
				if(m.get("zero_specialitem1") != null){
					boolean zero_specialitem1_key = (boolean)m.get("zero_specialitem1");
					boolean if_have_ship = false;
					for (FleetMemberAPI mem : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
						// Matching uses the base hull id, so every variant or skin of that hull
						// counts.
						if(mem.getHullSpec().getBaseHullId().contentEquals("mimikko_zeroship")){
							if_have_ship = true;
						}
					}
					// The bonus is reapplied or removed on every tick under one modifier id, so
					// newly joined members pick it up, and it disappears once the hull leaves the
					// fleet or the flag is false.
					if(zero_specialitem1_key && if_have_ship){
						for (FleetMemberAPI mem : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
							mem.getStats().getRepairRatePercentPerDay().modifyPercent("zero_specialitem1", 10f);
						}
					}
					else{
						for (FleetMemberAPI mem : Global.getSector().getPlayerFleet().getFleetData().getMembersListCopy()){
							mem.getStats().getRepairRatePercentPerDay().unmodify("zero_specialitem1");
						}
					}
				}

				
			}
			// These removals run every tick whatever the map holds, taking up to 10 of each listed
			// weapon id from cargo.
			Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_kt", 10);
			Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_en", 10);
			Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_he", 10);
			Global.getSector().getPlayerFleet().getCargo().removeWeapons("mimikkoex_be", 10);
		}
	}

	@Override
	public void reportPlayerOpenedMarket(MarketAPI market) {
	}

	@Override
	public void reportPlayerClosedMarket(MarketAPI market) {
		
	}

	@Override
	public void reportPlayerOpenedMarketAndCargoUpdated(MarketAPI market) {
	}

	@Override
	public void reportPlayerMarketTransaction(PlayerMarketTransaction transaction) {
		// Only transfers into free-transfer submarkets are handled; sales at paying markets keep
		// their captain.
		boolean storage = transaction.getSubmarket().getPlugin().isFreeTransfer();
		if(storage)
		{
			for (PlayerMarketTransaction.ShipSaleInfo sale : transaction.getShipsSold())
			{
				FleetMemberAPI sold = sale.getMember();
				PersonAPI captain = sold.getCaptain();
				if(captain.getId().contains("Mimikko")){
					if(Misc.isUnremovable(captain))
					{
						// The unremovable mark is cleared before the captain is unset, and a
						// campaign message names the captain and the hull.
						Misc.setUnremovable(captain, false);
						sold.setCaptain(null);
						String s = captain.getNameString() + " was disconnected from " + sold.getHullSpec().getHullName() + " - Class";
						Global.getSector().getCampaignUI().getMessageDisplay().addMessage(s);
					}
				}
			}
		}
	}

}
