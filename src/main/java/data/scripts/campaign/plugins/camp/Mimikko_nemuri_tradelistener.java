/*
 * Tracks trade done while a person with id "Mimikko_nemuri" exists and turns it into rewards. Once
 * per second, advance refreshes that person's level and relation into fields and keeps this script
 * registered as a listener. If the person is gone, it removes the listener instead and skips the
 * rest of that frame. Market callbacks add each paying transaction's prices into tradecount. Every
 * five seconds the total is paid out as XP, credits and relation, then reset. While a non-player
 * market is open and the cached relation is above 0.29, that faction's relation to the player is
 * raised temporarily.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.PlayerMarketTransaction;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.listeners.ColonyInteractionListener;
import com.fs.starfarer.api.characters.PersonAPI;

import data.scripts.Mimikko_tools;

public class Mimikko_nemuri_tradelistener implements EveryFrameScript,ColonyInteractionListener{
	PersonAPI person;
	public Mimikko_nemuri_tradelistener(){
		
	}
	/**
	 * personrelay is a snapshot refreshed once per second; the payout and market callbacks read it
	 * rather than the live relation.
	 */
	float personlevel = 0f,personrelay = 0f, creditcount = 0f;
	float time = 0f,time2 = 0f;
	float time_interv = 1f,time_interv2 = 5f;
	/**
	 * tradekey marks that a market's faction relation is boosted, so only one boost is active and
	 * the close callback knows to restore it.
	 */
	boolean tradekey = false;
	/**
	 * marketrelay holds the faction's relation from before the boost; tradecount is the sum of
	 * line-item prices since the last payout.
	 */
	float marketrelay = 0f,tradecount = 0f;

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
		time+=amount;
		time2+=amount;
		if(time > time_interv){
			time = 0f;
		    // Looking the person up each second lets the script detach itself when the person is
		    // gone and reattach once the person returns.
		    person = Mimikko_tools.getPersonWithID("Mimikko_nemuri", Global.getSector());
		    if(person == null){

		    	if(Global.getSector().getListenerManager().hasListenerOfClass(this.getClass())){
		    		Global.getSector().getListenerManager().removeListenerOfClass(this.getClass());
		    	}
		    	// Returning here also skips the five-second payout for this frame, so tradecount
		    	// is kept until the person is found again.
		    	return;
		    }
		    personlevel = person.getStats().getLevel();
		    personrelay = person.getRelToPlayer().getRel();
			// This script is registered as the listener, so the market callbacks use its own fields.
			if(!Global.getSector().getListenerManager().hasListenerOfClass(this.getClass())){
				Global.getSector().getListenerManager().addListener(this);
			}
		}
		if(time2 > time_interv2){
			time2 = 0f;
			float relayshouldadd = 0f;
			// With no trade there is no payout, and this return keeps time2 at zero until the next
			// interval.
			if(tradecount == 0f)
				return ;
            //经验添加，一点交易加0.5点经验
			float f1 = tradecount;
			// XP is 0.5 per trade unit, and the credit amount is paid to the player.
			// With tradecount 300000 and relation 0.5: XP is 150000 and credits are 300000 ×
			// 0.0505 = 15150.
			float expshouldadd = tradecount * 0.5f;
			float creditshouldadd = tradecount * (0.05f + personrelay * 0.001f);
			// Each step costs 100000 + relation × 500000 trade. At relation 0.3 that is 250000, so
			// a tradecount of 600000 passes two steps and adds 2 points. The gain is capped at 0.05.
			while(f1 - 100000f - personrelay * 100f*5000f > 0 ){
				relayshouldadd  = relayshouldadd + 0.01f;
				if(relayshouldadd>0.05)
					relayshouldadd = 0.05f;
				f1 = f1 - (100000f+personrelay * 100f*5000f);
				// Stops before writing once the relation would reach 1; that step is not counted.
				if(personrelay + relayshouldadd>=1)
				{
					relayshouldadd = relayshouldadd - 0.01f;
					break;
				}
				// Each step writes the snapshot plus the total gain so far, so two steps from 0.3
				// set 0.31 and then 0.32 rather than compounding.
				person.getRelToPlayer().setRel(personrelay + relayshouldadd);
				
				if(f1<=0){
					break;
				}
			}

            // The XP cast to long drops the fraction, so a tradecount of 3 gives 1 XP.
            person.getStats().addXP((long)expshouldadd);
            Global.getSector().getPlayerFleet().getCargo().getCredits().add(creditshouldadd);
            // tradecount is reset only after rewards are granted, so trade reported during this
            // tick goes into the next payout.
            tradecount = 0;

			// The message is sent only when the rounded XP is positive; the credit and relation
			// lines are added only when their own values round or count above zero.
			if(Math.round(expshouldadd) > 0){
				String s1 = "奈姆利 在上次交易中获得了}"+Math.round(expshouldadd)+"}点经验值";
				boolean haveline2 = false;
				String s2="";
				if(Math.round(creditshouldadd) > 0){
					haveline2 = true;
	    			s2="奈姆利 在上次交易中为你额外获取了}"+Math.round(creditshouldadd)+"}星币";
				}
				boolean haveline3 = false;
				String s3="";
				if(relayshouldadd > 0){
					haveline3 = true;
	    			s3="奈姆利 在上次交易中获得了}"+Math.round(relayshouldadd*100f)+"}点好感度";
				}
				Mimikko_tools.sendFastmessageintel(CommMessageAPI.MessageClickAction.NOTHING, s1, haveline2, s2, haveline3, s3, false);
			}
		}
	}

	@Override
	public void reportPlayerOpenedMarket(MarketAPI market) {
		// The boost needs a faction, no boost already active and a cached relation above 0.29, and
		// player-faction markets are skipped.
		if ((market.getFaction()!=null) && (!tradekey) && (this.personrelay > 0.29f)){
			if (market.getFaction().isPlayerFaction()){
				return;
			}
			tradekey = true;
			marketrelay = market.getFaction().getRelToPlayer().getRel();
			
			float newrelay = 1f;
			// The raised relation is capped at 1: from -0.1 it becomes 0.15, and from 0.9 it
			// becomes 1.
			if(marketrelay+0.25f>newrelay){
				market.getFaction().getRelToPlayer().setRel(newrelay);

			}
			else{
				market.getFaction().getRelToPlayer().setRel(marketrelay+0.25f);
			}
		}
		
	}

	@Override
	public void reportPlayerClosedMarket(MarketAPI market) {
		// The saved relation is written back only while the cached relation is still above 0.29,
		// which also clears tradekey.
		if ((market.getFaction()!=null) && (tradekey) && (this.personrelay > 0.29f)){
			tradekey = false;
			market.getFaction().getRelToPlayer().setRel(marketrelay);
		}
	}

	@Override
	public void reportPlayerOpenedMarketAndCargoUpdated(MarketAPI market) {
		
		
	}

	@Override
	public void reportPlayerMarketTransaction(PlayerMarketTransaction transaction) {
		boolean storage = transaction.getSubmarket().getPlugin().isFreeTransfer();
		// Only paying submarkets count; storage transfers add nothing to tradecount.
		if(!storage)
		{
			for (PlayerMarketTransaction.TransactionLineItem item : transaction.getLineItems()){
				item.getId();
				// Prices are added as reported, so the total is in the transaction's own units.
				tradecount += item.getPrice();
				item.getQuantity();
			}
		}
	}

}
