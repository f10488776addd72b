// Stand-in for the game's API: the game's global access points; the stand-in host (standin.Game) sets them.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.CombatEngineAPI;

public class Global {
	private static SettingsAPI settings;
	private static SectorAPI sector;
	private static FactoryAPI factory;
	private static SoundPlayerAPI soundPlayer;
	private static CombatEngineAPI combatEngine;

	public static SettingsAPI getSettings() { return settings; }
	public static SectorAPI getSector() { return sector; }
	public static FactoryAPI getFactory() { return factory; }
	public static SoundPlayerAPI getSoundPlayer() { return soundPlayer; }
	public static CombatEngineAPI getCombatEngine() { return combatEngine; }
	/**
	 * Unlike the game, whose getLogger returns a log4j Logger, this stub returns a new standin.Log
	 * on each call.
	 */
	public static standin.Log getLogger(Class<?> c) { return new standin.Log(c); }

	public static void setSettings(SettingsAPI s) { settings = s; }
	public static void setSector(SectorAPI s) { sector = s; }
	public static void setFactory(FactoryAPI f) { factory = f; }
	public static void setSoundPlayer(SoundPlayerAPI p) { soundPlayer = p; }
	public static void setCombatEngine(CombatEngineAPI e) { combatEngine = e; }
}
