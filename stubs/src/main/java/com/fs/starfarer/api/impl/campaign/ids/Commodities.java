// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.ids;

public class Commodities {
	public static final String CREW = "crew";
	public static final String FOOD = "food";
	public static final String FUEL = "fuel";
	public static final String ORE = "ore";
	public static final String ORGANICS = "organics";
	public static final String RARE_ORE = "rare_ore";
	public static final String SUPPLIES = "supplies";
	public static final String VOLATILES = "volatiles";
}
