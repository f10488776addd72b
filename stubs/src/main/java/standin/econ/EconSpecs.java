// Stand-in game: commodity, industry and market condition specs (the game's own from a small table, the mod's from data/campaign/*.csv).
package standin.econ;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;

public class EconSpecs {
	/** One spec row: id, name, description, icon, tags, plugin class, and (game industries) supply and demand. */
	public static class Spec implements CommoditySpecAPI, IndustrySpecAPI, MarketConditionSpecAPI {
		final String id, name, desc, icon, plugin;
		final Set<String> tags = new HashSet<String>();
		final List<String> supplies = new ArrayList<String>(), demands = new ArrayList<String>();

		Spec(String id, String name, String desc, String icon, String plugin, String tags) {
			this.id = id; this.name = name; this.desc = desc; this.icon = icon;
			this.plugin = plugin == null || plugin.isEmpty() ? null : plugin;
			if (tags != null) for (String t : tags.split("[, ]+")) if (!t.isEmpty()) this.tags.add(t);
		}
		public String getName() { return name; }
		public String getDesc() { return desc; }
		public String getIconName() { return icon; }
		public String getScriptClass() { return plugin; }
		public Set<String> getTags() { return tags; }
		public boolean hasTag(String tag) { return tags.contains(tag); }
	}

	/**
	 * Only these game commodities, market conditions and industries exist in this stub, each with
	 * an empty description, unlike the game, which defines many more, such as heavy machinery and
	 * the light industry and refining industries.
	 */
	private static final String[] COMMODITIES = { "food:食物", "ore:矿石", "rare_ore:稀有矿石", "organics:有机物",
			"volatiles:挥发物", "metals:金属", "rare_metals:稀有金属", "crew:船员", "marines:陆战队", "supplies:补给",
			"fuel:燃料", "drugs:违禁药物", "luxury_goods:奢侈品", "alpha_core:Alpha级AI核心", "beta_core:Beta级AI核心",
			"gamma_core:Gamma级AI核心" };
	private static final String[] CONDITIONS = { "water_surface:海洋覆盖", "pollution:污染", "mild_climate:温和气候",
			"habitable:宜居", "inimical_biosphere:敌对生物圈" };
	/** id:name:tags:supplied commodities:demanded commodities (each as much as the market's size). */
	private static final String[] INDUSTRIES = { "population:人口与基础设施::crew:food,drugs", "farming:农业:rural:food:",
			"mining:采矿:mining:ore,rare_ore,organics,volatiles:" };

	final Map<String, Spec> commodities = new HashMap<String, Spec>(), industries = new HashMap<String, Spec>(),
			conditions = new HashMap<String, Spec>();

	public EconSpecs(File modDir) {
		for (String s : COMMODITIES) { String[] f = s.split(":"); put(commodities, new Spec(f[0], f[1], "", icon(f[0]), null, null)); }
		for (String s : CONDITIONS) { String[] f = s.split(":"); put(conditions, new Spec(f[0], f[1], "", null, null, null)); }
		for (String s : INDUSTRIES) {
			String[] f = s.split(":", -1);
			Spec spec = put(industries, new Spec(f[0], f[1], "", null, VanillaIndustry.class.getName(), f[2]));
			if (!f[3].isEmpty()) spec.supplies.addAll(Arrays.asList(f[3].split(",")));
			if (!f[4].isEmpty()) spec.demands.addAll(Arrays.asList(f[4].split(",")));
		}
		for (Map<String, String> r : read(new File(modDir, "data/campaign/commodities.csv")))
			put(commodities, new Spec(r.get("id"), r.get("name"), r.get("desc"), r.get("icon"), null, null));
		for (Map<String, String> r : read(new File(modDir, "data/campaign/industries.csv")))
			put(industries, new Spec(r.get("id"), r.get("name"), r.get("desc"), null, r.get("plugin"), r.get("tags")));
		for (Map<String, String> r : read(new File(modDir, "data/campaign/market_conditions.csv")))
			put(conditions, new Spec(r.get("id"), r.get("name"), r.get("desc"), null, r.get("script"), null));
	}

	private static String icon(String id) { return "graphics/icons/cargo/" + id + ".png"; }
	private static Spec put(Map<String, Spec> map, Spec spec) { map.put(spec.id, spec); return spec; }

	public CommoditySpecAPI getCommoditySpec(String id) { return get(commodities, id, "commodity"); }
	public IndustrySpecAPI getIndustrySpec(String id) { return get(industries, id, "industry"); }
	public MarketConditionSpecAPI getMarketConditionSpec(String id) { return get(conditions, id, "market condition"); }
	private static Spec get(Map<String, Spec> map, String id, String what) {
		Spec spec = map.get(id);
		if (spec == null) throw new RuntimeException("Spec of " + what + " [" + id + "] not found");
		return spec;
	}

	/** The rows of a CSV file (header row names the columns); none when the file is absent. */
	public static List<Map<String, String>> read(File file) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (!file.isFile()) return rows;
		try {
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			List<String> header = fields(lines.get(0));
			for (String line : lines.subList(1, lines.size())) {
				List<String> f = fields(line);
				if (f.isEmpty() || f.get(0).isEmpty() || f.get(0).startsWith("#")) continue;
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < header.size(); i++) row.put(header.get(i), i < f.size() ? f.get(i) : "");
				rows.add(row);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return rows;
	}

	/** One CSV line's fields; a quoted field may hold commas and "" for a quote. */
	static List<String> fields(String line) {
		List<String> out = new ArrayList<String>();
		StringBuilder b = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') { b.append('"'); i++; }
			else if (c == '"') quoted = !quoted;
			else if (c == ',' && !quoted) { out.add(b.toString()); b.setLength(0); }
			else b.append(c);
		}
		if (!line.isEmpty()) out.add(b.toString());
		return out;
	}
}
