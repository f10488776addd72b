// Stand-in game: a hull's spec; plain values a test or the settings set.
package standin.combat;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShieldSpecAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

public class HullSpecImpl implements ShipHullSpecAPI, ShieldSpecAPI {
	public String hullId, baseHullId, hullName;
	public HullSize hullSize;
	public float hitpoints = 1000f, armor = 100f, fluxCapacity = 1000f, fluxDissipation = 100f, cargo = 100f, fuel = 100f, suppliesToRecover = 5f;
	public int fighterBays;
	public boolean phase;
	public ShieldAPI.ShieldType shieldType = ShieldAPI.ShieldType.FRONT;
	public float shieldArc = 180f;

	public HullSpecImpl(String hullId, HullSize hullSize) {
		// Here the name starts as the hull id; in the game a hull's name is its own display name.
		this.hullId = baseHullId = hullName = hullId;
		this.hullSize = hullSize;
	}

	public String getHullId() { return hullId; }
	public String getBaseHullId() { return baseHullId; }
	public String getHullName() { return hullName; }
	public HullSize getHullSize() { return hullSize; }
	public float getCargo() { return cargo; }
	public float getFuel() { return fuel; }
	public int getFighterBays() { return fighterBays; }
	public float getSuppliesToRecover() { return suppliesToRecover; }
	public boolean isPhase() { return phase; }
	public ShieldSpecAPI getShieldSpec() { return this; }
	public float getArc() { return shieldArc; }
}
