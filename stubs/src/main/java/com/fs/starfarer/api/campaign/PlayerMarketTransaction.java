// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

/** What the player bought and sold in one visit to a submarket. */
public class PlayerMarketTransaction {
	public enum LineItemType { BOUGHT, SOLD }

	/** One line of the transaction: price is the whole line's value in credits. */
	public static class TransactionLineItem {
		private final String id;
		private final LineItemType type;
		private final CargoAPI.CargoItemType itemType;
		private final float quantity;
		private final float price;

		public TransactionLineItem(String id, CargoAPI.CargoItemType itemType, LineItemType type, float quantity, float price) {
			this.id = id;
			this.itemType = itemType;
			this.type = type;
			this.quantity = quantity;
			this.price = price;
		}

		public String getId() { return id; }
		public LineItemType getTransactionType() { return type; }
		public CargoAPI.CargoItemType getItemType() { return itemType; }
		public float getQuantity() { return quantity; }
		public float getPrice() { return price; }
	}

	public static class ShipSaleInfo {
		private final FleetMemberAPI member;
		private final float price;

		public ShipSaleInfo(FleetMemberAPI member, float price) {
			this.member = member;
			this.price = price;
		}

		public FleetMemberAPI getMember() { return member; }
		public float getPrice() { return price; }
	}

	private final MarketAPI market;
	private final SubmarketAPI submarket;
	private final List<TransactionLineItem> lineItems = new ArrayList<TransactionLineItem>();
	private final List<ShipSaleInfo> shipsSold = new ArrayList<ShipSaleInfo>();
	private final List<ShipSaleInfo> shipsBought = new ArrayList<ShipSaleInfo>();

	public PlayerMarketTransaction(MarketAPI market, SubmarketAPI submarket) {
		this.market = market;
		this.submarket = submarket;
	}

	public MarketAPI getMarket() { return market; }
	public SubmarketAPI getSubmarket() { return submarket; }
	public List<TransactionLineItem> getLineItems() { return lineItems; }
	public List<ShipSaleInfo> getShipsSold() { return shipsSold; }
	public List<ShipSaleInfo> getShipsBought() { return shipsBought; }
}
