// Stand-in game: sets up a fresh game (settings from a mod folder, sector, factory, sounds, combat engine); tests and the launcher start here.
package standin;

import java.io.File;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;

import standin.campaign.SectorImpl;
import standin.campaign.SettingsImpl;
import standin.campaign.SoundPlayerImpl;
import standin.characters.FactoryImpl;
import standin.combat.CombatEngineImpl;

public class Game {
	/** A new game with the mod in modDir: settings, factory, sounds, an empty sector with a player fleet. */
	public static void newGame(File modDir) {
		Global.setSettings(new SettingsImpl(modDir));
		Global.setFactory(new FactoryImpl());
		Global.setSoundPlayer(new SoundPlayerImpl());
		Global.setSector(new SectorImpl());
		Global.setCombatEngine(null);
	}

	/** A new game with the mod in the working folder. */
	public static void newGame() {
		newGame(new File("."));
	}

	/** A fresh combat engine, set as the current one. */
	public static CombatEngineAPI newCombat() {
		CombatEngineImpl engine = new CombatEngineImpl();
		Global.setCombatEngine(engine);
		return engine;
	}
}
