// Stand-in game: a market with its conditions, industries (applied in the order added), commodities and stats.
package standin.econ;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.comm.CommDirectoryAPI;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketImmigrationModifier;
import com.fs.starfarer.api.campaign.econ.MutableMarketStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.impl.campaign.econ.BaseHazardCondition;
import com.fs.starfarer.api.impl.campaign.population.PopulationComposition;

import standin.characters.DynamicStatsImpl;

public class MarketImpl implements MarketAPI, MutableMarketStatsAPI {
	private final String id;
	private String name, factionId;
	private int size;
	private PersonAPI admin;
	private boolean freePort;
	/** Condition id to its plugin (null for a condition without one). */
	private final Map<String, BaseHazardCondition> conditions = new LinkedHashMap<String, BaseHazardCondition>();
	private final List<Industry> industries = new ArrayList<Industry>();
	private final Map<String, MutableStat> imports = new LinkedHashMap<String, MutableStat>();
	private final MutableStat stability = new MutableStat(0f), hazard = new MutableStat(1f);
	private final StatBonus accessibility = new StatBonus();
	private final DynamicStatsAPI dynamic = new DynamicStatsImpl();
	private final CommDirectoryAPI comm = new CommDirectoryAPI() {
		public void addPerson(PersonAPI person) { directory.add(person); }
	};
	private final List<MarketImmigrationModifier> immigration = new ArrayList<MarketImmigrationModifier>();
	/** The people of the market, and those listed in its comm directory. */
	public final List<PersonAPI> people = new ArrayList<PersonAPI>(), directory = new ArrayList<PersonAPI>();

	public MarketImpl(String id, String name, int size, String factionId) {
		this.id = id;
		this.name = name;
		this.size = size;
		this.factionId = factionId;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
	public PersonAPI getAdmin() { return admin; }
	public void setAdmin(PersonAPI admin) { this.admin = admin; }
	public FactionAPI getFaction() { return Global.getSector().getFaction(factionId); }
	public boolean isPlayerOwned() { return "player".equals(factionId); }
	public boolean isFreePort() { return freePort; }
	public void setFreePort(boolean freePort) { this.freePort = freePort; }

	public boolean hasCondition(String id) { return conditions.containsKey(id); }
	public void addCondition(String id) {
		String plugin = Global.getSettings().getMarketConditionSpec(id).getScriptClass();
		BaseHazardCondition c = plugin == null ? null : (BaseHazardCondition) create(plugin);
		if (c != null) c.init(this, id);
		conditions.put(id, c);
	}
	public void reapplyConditions() {
		for (Map.Entry<String, BaseHazardCondition> e : conditions.entrySet()) {
			if (e.getValue() == null) continue;
			e.getValue().unapply(e.getKey());
			e.getValue().apply(e.getKey());
		}
	}

	public List<Industry> getIndustries() { return industries; }
	public Industry getIndustry(String id) {
		for (Industry ind : industries) if (ind.getId().equals(id)) return ind;
		return null;
	}
	public Industry addIndustry(String id) {
		Industry ind = (Industry) create(((EconSpecs.Spec) Global.getSettings().getIndustrySpec(id)).plugin);
		ind.init(id, this);
		industries.add(ind);
		return ind;
	}
	public void reapplyIndustries() {
		for (Industry ind : new ArrayList<Industry>(industries)) {
			ind.unapply();
			ind.apply();
		}
	}
	private static Object create(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A commodity here: available = the industries' supply of it plus imports. */
	public CommodityOnMarketAPI getCommodityData(final String commodityId) {
		if (!imports.containsKey(commodityId)) imports.put(commodityId, new MutableStat(0f));
		final MutableStat imported = imports.get(commodityId);
		return new CommodityOnMarketAPI() {
			public MutableStat getAvailableStat() { return imported; }
			public int getAvailable() {
				float total = imported.getModifiedValue();
				for (Industry ind : industries) total += ind.getSupply(commodityId).getQuantity().getModifiedValue();
				return (int) total;
			}
		};
	}

	public MutableStat getStability() { return stability; }
	/** Hazard rating as a fraction, 1 = 100%. */
	public MutableStat getHazard() { return hazard; }
	public StatBonus getAccessibilityMod() { return accessibility; }
	public MutableMarketStatsAPI getStats() { return this; }
	public DynamicStatsAPI getDynamic() { return dynamic; }

	public void addTransientImmigrationModifier(MarketImmigrationModifier mod) {
		if (!immigration.contains(mod)) immigration.add(mod);
	}
	public PopulationComposition getIncoming() {
		PopulationComposition incoming = new PopulationComposition();
		incoming.getWeight().setBaseValue(size);
		for (MarketImmigrationModifier mod : immigration) mod.modifyIncoming(this, incoming);
		return incoming;
	}

	public CommDirectoryAPI getCommDirectory() { return comm; }
	public void addPerson(PersonAPI person) { people.add(person); }
}
