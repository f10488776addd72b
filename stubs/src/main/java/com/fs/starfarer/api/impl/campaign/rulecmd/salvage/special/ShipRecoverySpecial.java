// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.combat.ShipVariantAPI;

/** Salvage that offers ships to recover: what the player finds at an entity (Misc.setSalvageSpecial). */
public class ShipRecoverySpecial {
	/** The state a found ship is in. */
	public static enum ShipCondition {
		GOOD,
		AVERAGE,
		WRECKED,
	}

	/** One ship on offer: a variant id, or (when variantId is null) the variant itself. */
	public static class PerShipData implements Cloneable {
		public String variantId;
		public ShipVariantAPI variant;
		public ShipCondition condition;
		public String shipName;
		/** A number the rule passes along with the ship. */
		public float param;

		public PerShipData(String variantId, ShipCondition condition, float param) {
			this.variantId = variantId;
			this.condition = condition;
			this.param = param;
		}

		@Override
		public PerShipData clone() {
			try {
				return (PerShipData) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The ships on offer and how the recovery dialog behaves. */
	public static class ShipRecoverySpecialData {
		public String desc;
		public boolean notNowOptionExits;
		public boolean noDescriptionText;
		public List<PerShipData> ships = new ArrayList<PerShipData>();

		public ShipRecoverySpecialData(String desc) {
			this.desc = desc;
		}

		public void addShip(PerShipData ship) {
			ships.add(ship);
		}
	}
}
