// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** A hull mod: the game calls these hooks on ships that carry it (standin.combat.ShipImpl does it for tests). */
public class BaseHullMod {
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {}
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {}
	public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {}
	public void advanceInCombat(ShipAPI ship, float amount) {}
	public boolean isApplicableToShip(ShipAPI ship) { return true; }
	public String getUnapplicableReason(ShipAPI ship) { return null; }
	public boolean affectsOPCosts() { return false; }

	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) { return null; }
	public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) { return null; }
	public boolean hasSModEffect() { return false; }
	public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) { return true; }
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {}
	public Color getBorderColor() { return null; }
	public Color getNameColor() { return null; }
}
