// Stand-in game: the campaign sector: memory, scripts run by advance(), listeners, campaign plugins, intel, the campaign screen, the player's fleet, person and character data, factions, economy.
package standin.campaign;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.SectorAPI;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CharacterDataAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PluginPickerAPI;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import standin.econ.EconomyImpl;

public class SectorImpl implements SectorAPI, PluginPickerAPI {
	private final MemoryAPI memory = new MemoryImpl();
	private final List<EveryFrameScript> scripts = new ArrayList<EveryFrameScript>();
	private final List<CampaignPlugin> plugins = new ArrayList<CampaignPlugin>();
	private final ListenerManagerAPI listeners = new ListenerManagerImpl();
	private final IntelManagerAPI intel = new IntelManagerImpl();
	private final CampaignUIImpl ui = new CampaignUIImpl();
	private final Map<String, FactionAPI> factions = new LinkedHashMap<String, FactionAPI>();
	private final EconomyAPI economy = new EconomyImpl();
	private final LocationAPI currentLocation = new LocationImpl();
	private final PersonAPI playerPerson;
	private final CharacterDataAPI characterData;
	private CampaignFleetAPI playerFleet;
	public ImportantPeopleAPI importantPeople = new standin.dialog.ImportantPeopleImpl();
	/** While paused, only scripts that run while paused are advanced. */
	public boolean paused;

	/** A new sector (Global's factory must be set): the player faction, person and fleet, a few game factions. */
	public SectorImpl() {
		for (String f : new String[] { "player", "hegemony", "independent", "pirates" }) factions.put(f, new FactionImpl(f));
		playerPerson = Global.getFactory().createPerson();
		playerPerson.setId("player");
		characterData = new CharacterDataImpl();
		playerFleet = new FleetImpl("玩家舰队", getPlayerFaction(), currentLocation);
	}

	public MemoryAPI getMemory() { return memory; }
	public MemoryAPI getMemoryWithoutUpdate() { return memory; }

	public void addScript(EveryFrameScript script) { if (!scripts.contains(script)) scripts.add(script); }
	public List<EveryFrameScript> getScripts() { return new ArrayList<EveryFrameScript>(scripts); }

	public boolean hasScript(Class<?> c) {
		for (EveryFrameScript s : scripts) if (c.isInstance(s)) return true;
		return false;
	}

	/** One campaign frame: each script (a done one is dropped; a script may add or remove scripts meanwhile). */
	public void advance(float amount) {
		for (EveryFrameScript s : new ArrayList<EveryFrameScript>(scripts)) {
			if (!scripts.contains(s)) continue;
			if (s.isDone()) { scripts.remove(s); continue; }
			if (paused && !s.runWhilePaused()) continue;
			s.advance(amount);
			if (s.isDone()) scripts.remove(s);
		}
	}

	public ListenerManagerAPI getListenerManager() { return listeners; }

	public void registerPlugin(CampaignPlugin plugin) { plugins.add(plugin); }

	public List<CampaignPlugin> getAllPlugins() { return new ArrayList<CampaignPlugin>(plugins); }
	public PluginPickerAPI getPluginPicker() { return this; }

	/** The offer of highest priority among the registered plugins (the first registered on a tie), or null. */
	public AICoreOfficerPlugin pickAICoreOfficerPlugin(String commodityId) {
		PluginPick<AICoreOfficerPlugin> best = null;
		for (CampaignPlugin p : plugins) {
			PluginPick<AICoreOfficerPlugin> pick = p.pickAICoreOfficerPlugin(commodityId);
			if (pick != null && (best == null || pick.priority.ordinal() > best.priority.ordinal())) best = pick;
		}
		return best == null ? null : best.plugin;
	}

	/** As when the sector is saved and loaded again: transient campaign plugins are gone. */
	public void reload() {
		for (CampaignPlugin p : new ArrayList<CampaignPlugin>(plugins)) if (p.isTransient()) plugins.remove(p);
	}

	public IntelManagerAPI getIntelManager() { return intel; }
	public CampaignUIAPI getCampaignUI() { return ui; }
	public CampaignUIImpl getCampaignUIImpl() { return ui; }

	public CampaignFleetAPI getPlayerFleet() { return playerFleet; }
	public void setPlayerFleet(CampaignFleetAPI fleet) { playerFleet = fleet; }
	public PersonAPI getPlayerPerson() { return playerPerson; }
	public CharacterDataAPI getCharacterData() { return characterData; }

	public FactionAPI getPlayerFaction() { return factions.get(FactionImpl.PLAYER); }
	public FactionAPI getFaction(String factionId) { return factions.get(factionId); }

	public EconomyAPI getEconomy() { return economy; }
	public ImportantPeopleAPI getImportantPeople() { return importantPeople; }
}
