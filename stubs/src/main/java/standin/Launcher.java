// Stand-in game: the launcher. Loads the mod from its folder (mod_info.json), starts a new game with it as the game does, runs the sector's scripts for a few frames, then loads the same sector again; prints what the mod did.
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.characters.PersonAPI;

import standin.campaign.SectorImpl;

public class Launcher {
	/** Frames per run and their length in seconds (a campaign day is 10 seconds). */
	static final int FRAMES = 60;
	static final float FRAME = 0.1f;

	public static void main(String[] args) throws Exception {
		File modDir = new File(args.length > 0 ? args[0] : ".");
		JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(modDir, "mod_info.json").toPath()), StandardCharsets.UTF_8));
		System.out.println("Mod: " + info.optString("name") + " (" + info.getString("id") + ") " + info.optString("version"));

		Game.newGame(modDir);
		SectorImpl sector = (SectorImpl) Global.getSector();
		// The class must already be on this program's classpath, whereas the game loads it from
		// the jars that mod_info.json lists.
		BaseModPlugin plugin = (BaseModPlugin) Class.forName(info.getString("modPlugin")).getDeclaredConstructor().newInstance();
		System.out.println("Mod plugin: " + plugin.getClass().getName());

		System.out.println("== New game");
		plugin.onApplicationLoad();
		// Only these three hooks run for a new game; the game also calls onNewGameAfterProcGen,
		// onNewGameAfterEconomyLoad and onNewGameAfterTimePass between onNewGame and
		// onGameLoad(true).
		plugin.onNewGame();
		plugin.onGameLoad(true);
		run(sector);
		report(sector);
		String first = summary(sector);

		System.out.println("== Load of the same sector");
		sector.reload();
		plugin.onGameLoad(false);
		run(sector);
		report(sector);
		String second = summary(sector);
		System.out.println(first.equals(second) ? "Second load: nothing registered twice." : "Second load changed what is registered:\n" + first + "\n->\n" + second);
	}

	static void run(SectorImpl sector) {
		for (int i = 0; i < FRAMES; i++) sector.advance(FRAME);
		System.out.println("Ran " + FRAMES + " frames of " + FRAME + " s.");
	}

	static void report(SectorImpl sector) {
		System.out.println("Sector memory:");
		for (String key : sector.getMemory().getKeys()) System.out.println("  " + key + " = " + sector.getMemory().get(key));
		System.out.println(summary(sector));
		AICoreOfficerPlugin core = sector.getPluginPicker().pickAICoreOfficerPlugin("mimikko_mint_core");
		System.out.println("AI core officer plugin for mimikko_mint_core: " + (core == null ? "none" : core.getClass().getName()));
		if (core != null) {
			PersonAPI p = core.createPerson("mimikko_mint_core", "player", null);
			System.out.println("  its person: " + p.getNameString() + ", core " + p.getAICoreId() + ", level " + p.getStats().getLevel()
					+ ", $autoPointsValue " + p.getMemoryWithoutUpdate().get("$autoPointsValue"));
		}
		System.out.println("AI core officer plugin for alpha_core: " + sector.getPluginPicker().pickAICoreOfficerPlugin("alpha_core"));
		System.out.println("Messages: " + sector.getCampaignUIImpl().messages);
	}

	static String summary(SectorImpl sector) {
		List<String> plugins = new ArrayList<String>(), scripts = new ArrayList<String>(), listeners = new ArrayList<String>();
		for (CampaignPlugin p : sector.getAllPlugins()) plugins.add(p.getClass().getName());
		for (EveryFrameScript s : sector.getScripts()) scripts.add(s.getClass().getName());
		for (Object l : sector.getListenerManager().getListeners(Object.class)) listeners.add(l.getClass().getName());
		return "Campaign plugins: " + plugins + "\nSector scripts: " + scripts + "\nSector listeners: " + listeners;
	}
}
