// Stand-in game: the game's settings, read from the mod folder's data files (strings.json, settings.json, spec CSVs under data/), plus a small table of the game's own content that the mod names.
package standin.campaign;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionSpecAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import standin.combat.HullSpecImpl;
import standin.combat.SpecsImpl;
import standin.combat.VariantImpl;
import standin.econ.EconSpecs;
import standin.graphics.SpriteImpl;

public class SettingsImpl implements SettingsAPI, ModManagerAPI {
	/** A plain spec row: special items, skills, weapons. */
	public static class Spec implements SpecialItemSpecAPI, SkillSpecAPI, WeaponSpecAPI {
		public final String id, name, desc, manufacturer;
		public final float basePrice;

		public Spec(String id, String name, String desc, String manufacturer, float basePrice) {
			this.id = id; this.name = name; this.desc = desc; this.manufacturer = manufacturer; this.basePrice = basePrice;
		}
		public String getId() { return id; }
		public String getName() { return name; }
		public String getDesc() { return desc; }
		public String getManufacturer() { return manufacturer; }
		public float getBasePrice() { return basePrice; }
		public String getWeaponName() { return name; }
	}

	/** The game's own hull mods and skill that the mod names: id:name. */
	private static final String[] GAME_HULLMODS = { "safetyoverrides:安全协议超驰", "shield_shunt:护盾分流" };
	private static final String[] GAME_SKILLS = { "industrial_planning:工业规划" };
	/** The libraries the stand-in provides (stubs/): enabled along with the mod. */
	private static final String[] LIBRARY_MODS = { "lw_lazylib", "MagicLib", "shaderLib" };

	private final File modDir;
	private final JSONObject modInfo, settings, strings;
	private final EconSpecs econ;
	private final Map<String, Spec> specialItems = new HashMap<String, Spec>(), skills = new HashMap<String, Spec>();
	private final Map<String, HullModSpecAPI> hullMods = new HashMap<String, HullModSpecAPI>();
	/** Hulls and variants a test or the ship code registers; other ids get a plain object. */
	public final Map<String, ShipHullSpecAPI> hullSpecs = new HashMap<String, ShipHullSpecAPI>();
	public final Map<String, ShipVariantAPI> variants = new HashMap<String, ShipVariantAPI>();
	public final Map<String, Float> missionScores = new HashMap<String, Float>();
	public final Set<String> enabledMods = new HashSet<String>();
	public String versionString = "0.97a";

	public SettingsImpl(File modDir) {
		this.modDir = modDir;
		modInfo = json("mod_info.json");
		settings = json("data/config/settings.json");
		strings = json("data/strings/strings.json");
		econ = new EconSpecs(modDir);
		// Only this mod and the three library ids count as enabled, unlike the game, where the
		// player's own mod list decides.
		enabledMods.add(modInfo.optString("id", "mod"));
		for (String id : LIBRARY_MODS) enabledMods.add(id);
		for (String s : GAME_HULLMODS) { String[] f = s.split(":"); hullMods.put(f[0], new SpecsImpl(f[0], f[1])); }
		for (String s : GAME_SKILLS) { String[] f = s.split(":"); skills.put(f[0], new Spec(f[0], f[1], "", null, 0f)); }
		for (Map<String, String> r : csv("data/campaign/special_items.csv"))
			specialItems.put(r.get("id"), new Spec(r.get("id"), r.get("name"), r.get("desc"), r.get("manufacturer"), num(r.get("base price"))));
		for (Map<String, String> r : csv("data/hullmods/hull_mods.csv")) hullMods.put(r.get("id"), new SpecsImpl(r.get("id"), r.get("name")));
	}

	public String getString(String category, String key) {
		JSONObject c = strings.optJSONObject(category);
		if (c == null || !c.has(key)) throw new RuntimeException("String [" + category + "." + key + "] not found in strings.json");
		return c.getString(key);
	}

	public float getFloat(String key) {
		if (!settings.has(key)) throw new RuntimeException("Setting [" + key + "] not found in settings.json");
		return (float) settings.getDouble(key);
	}

	public String getSpriteName(String category, String key) {
		JSONObject c = settings.optJSONObject("graphics") == null ? null : settings.getJSONObject("graphics").optJSONObject(category);
		if (c == null || !c.has(key)) throw new RuntimeException("Sprite [" + category + "." + key + "] not found in settings.json graphics");
		return c.getString(key);
	}

	/** A plain sprite: sprite names are only passed to render code. */
	public SpriteAPI getSprite(String category, String key) { return new SpriteImpl(); }

	/** Only this mod is here, so the merged file is the mod's own. */
	public JSONObject getMergedJSONForMod(String path, String modId) throws IOException, JSONException {
		if (!enabledMods.contains(modId)) throw new IOException("Mod [" + modId + "] not enabled");
		File f = new File(modDir, path);
		if (!f.isFile()) throw new IOException("File [" + path + "] not found");
		return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	public ModManagerAPI getModManager() { return this; }
	public boolean isModEnabled(String modId) { return enabledMods.contains(modId); }
	public String getVersionString() { return versionString; }

	public CommoditySpecAPI getCommoditySpec(String id) { return econ.getCommoditySpec(id); }
	public IndustrySpecAPI getIndustrySpec(String id) { return econ.getIndustrySpec(id); }
	public MarketConditionSpecAPI getMarketConditionSpec(String id) { return econ.getMarketConditionSpec(id); }
	/** null when unknown. */
	public SpecialItemSpecAPI getSpecialItemSpec(String id) { return specialItems.get(id); }
	public HullModSpecAPI getHullModSpec(String id) { return hullMods.get(id); }
	public SkillSpecAPI getSkillSpec(String id) { return skills.get(id); }

	public WeaponSpecAPI getWeaponSpec(String id) { return new Spec(id, id, "", null, 0f); }

	public FighterWingSpecAPI getFighterWingSpec(String id) { return new SpecsImpl(id, id); }

	/**
	 * An unknown id yields a made-up frigate hull here, where the game fails on a hull id it does
	 * not know.
	 */
	public ShipHullSpecAPI getHullSpec(String id) {
		ShipHullSpecAPI s = hullSpecs.get(id);
		return s != null ? s : new HullSpecImpl(id, ShipAPI.HullSize.FRIGATE);
	}

	public ShipVariantAPI getVariant(String id) {
		ShipVariantAPI v = variants.get(id);
		return v != null ? v : new VariantImpl(id, getHullSpec(id));
	}

	public ShipVariantAPI createEmptyVariant(String id, ShipHullSpecAPI hullSpec) { return new VariantImpl(id, hullSpec); }

	public float getMissionScore(String missionId) {
		Float f = missionScores.get(missionId);
		return f == null ? 0f : f;
	}

	private JSONObject json(String path) {
		File f = new File(modDir, path);
		if (!f.isFile()) return new JSONObject();
		try {
			return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static float num(String s) {
		return s == null || s.isEmpty() ? 0f : Float.parseFloat(s);
	}

	/** The rows of a CSV file under the mod folder. */
	private List<Map<String, String>> csv(String path) { return EconSpecs.read(new File(modDir, path)); }
}
