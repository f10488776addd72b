// Stand-in game: a ship in combat (stats, flux, shield, armour, weapons, fighters, modules, listeners, hull mods).
package standin.combat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.*;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;

/** create() applies the hull mods as the game does; advance(amount) is the ship's own part of a frame. */
public class ShipImpl extends EntityImpl implements ShipAPI {
	private final String id;
	private final ShipVariantAPI variant;
	private final MutableShipStatsImpl stats;
	private final FluxTrackerImpl flux;
	private final ArmorGridImpl armor;
	private final EngineControllerImpl engines = new EngineControllerImpl();
	private final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
	private final List<Object> listeners = new ArrayList<>();
	private final Map<String, BaseHullMod> hullMods = new LinkedHashMap<>();
	public final List<WeaponAPI> weapons = new ArrayList<>();
	public final List<WeaponGroupAPI> groups = new ArrayList<>();
	public final List<FighterWingAPI> wings = new ArrayList<>();
	public final List<ShipAPI> modules = new ArrayList<>();
	private ShieldAPI shield;
	private PersonAPI captain;
	private int originalOwner;
	public ShipSystemImpl system, phaseCloak;
	public ShipAPI shipTarget, parentStation, forceCarrierTarget;
	public FighterWingAPI wing;
	public ShipAIPlugin ai;
	public WeaponGroupAPI selectedGroup;
	public WeaponSlotAPI stationSlot;
	public Vector2f mouseTarget = new Vector2f();
	public boolean hulk, phased, landing, pullBackFighters, piece, shuttlePod;
	public float replacementRate = 1f, timeDeployed;
	/** Launch bays with no wing fitted. */
	public int emptyBays;
	public ShipCommand blockedCommand;

	public ShipImpl(String id, ShipVariantAPI variant, int owner) {
		this.id = id;
		this.variant = variant;
		this.owner = originalOwner = owner;
		HullSpecImpl spec = variant.getHullSpec() instanceof HullSpecImpl ? (HullSpecImpl) variant.getHullSpec()
				: new HullSpecImpl(variant.getHullSpec().getHullId(), variant.getHullSpec().getHullSize());
		// Collision radius is a fixed value per hull size in this stub, while the game takes it
		// from the hull's own data.
		switch (spec.getHullSize()) {
			case FIGHTER: collisionRadius = 20f; break;
			case FRIGATE: collisionRadius = 50f; break;
			case DESTROYER: collisionRadius = 80f; break;
			case CRUISER: collisionRadius = 120f; break;
			default: collisionRadius = 200f;
		}
		collisionClass = spec.getHullSize() == HullSize.FIGHTER ? CollisionClass.FIGHTER : CollisionClass.SHIP;
		hitpoints = maxHitpoints = spec.hitpoints;
		stats = new MutableShipStatsImpl(variant);
		stats.setEntity(this);
		flux = new FluxTrackerImpl(stats);
		armor = new ArmorGridImpl(this, spec.armor);
		engines.engines.add(new EngineControllerImpl.Engine(location));
		if (spec.shieldType != ShieldAPI.ShieldType.NONE) shield = new ShieldImpl(this, spec.shieldType, collisionRadius, spec.shieldArc);
	}

	/** A ship of a plain hull (hull id = variant id) for the given side. */
	public ShipImpl(String hullId, HullSize size, int owner) {
		this(hullId + "_ship", new VariantImpl(hullId + "_variant", new HullSpecImpl(hullId, size)), owner);
	}

	/** Puts a hull mod on the variant; create() applies it. */
	public ShipImpl addHullMod(String modId, BaseHullMod mod) {
		variant.addMod(modId);
		hullMods.put(modId, mod);
		return this;
	}

	/** As the game builds a ship: every hull mod's stats effects, then the after-creation effects. */
	public ShipImpl create() {
		for (Map.Entry<String, BaseHullMod> e : hullMods.entrySet()) e.getValue().applyEffectsBeforeShipCreation(getHullSize(), stats, e.getKey());
		for (Map.Entry<String, BaseHullMod> e : new ArrayList<>(hullMods.entrySet())) e.getValue().applyEffectsAfterShipCreation(this, e.getKey());
		return this;
	}

	/** A wing of these fighters launched by this ship; hull mods apply their fighter effects. */
	public FighterWingImpl addWing(FighterWingSpecAPI spec, ShipImpl... fighters) {
		FighterWingImpl w = new FighterWingImpl(this, spec);
		wings.add(w);
		for (ShipImpl f : fighters) {
			f.wing = w;
			f.owner = f.originalOwner = owner;
			w.getWingMembers().add(f);
			for (Map.Entry<String, BaseHullMod> e : hullMods.entrySet()) e.getValue().applyEffectsToFighterSpawnedByShip(f, this, e.getKey());
		}
		return w;
	}

	/** One combat frame of the ship's own (the engine runs its AdvanceableListeners): hull mods' advanceInCombat, AI, flux dissipation. */
	public void advance(float amount) {
		blockedCommand = null;
		for (BaseHullMod m : new ArrayList<>(hullMods.values())) m.advanceInCombat(this, amount);
		if (ai != null) ai.advance(amount);
		flux.dissipate(stats.getFluxDissipation().getModifiedValue() * amount, shield == null || !shield.isOn());
	}

	public String getId() { return id; }
	public String getFleetMemberId() { return stats.getFleetMember() != null ? stats.getFleetMember().getId() : id; }
	public HullSize getHullSize() { return variant.getHullSpec().getHullSize(); }
	public ShipHullSpecAPI getHullSpec() { return variant.getHullSpec(); }
	public ShipVariantAPI getVariant() { return variant; }
	public MutableShipStatsAPI getMutableStats() { return stats; }
	public PersonAPI getCaptain() { return captain; }
	public void setCaptain(PersonAPI captain) { this.captain = captain; }
	public int getOriginalOwner() { return originalOwner; }
	public ShieldAPI getShield() { return shield; }
	/**
	 * Upkeep and efficiency are ignored in this stub, unlike the game, which sets the shield's
	 * flux costs from them.
	 */
	public void setShield(ShieldAPI.ShieldType type, float upkeep, float efficiency, float arc) {
		shield = type == ShieldAPI.ShieldType.NONE ? null : new ShieldImpl(this, type, collisionRadius, arc);
	}
	public Vector2f getShieldCenterEvenIfNoShield() { return new Vector2f(location); }
	public float getShieldRadiusEvenIfNoShield() { return shield != null ? shield.getRadius() : collisionRadius; }
	public FluxTrackerAPI getFluxTracker() { return flux; }
	public float getMaxFlux() { return flux.getMaxFlux(); }
	public ArmorGridAPI getArmorGrid() { return armor; }
	public void syncWithArmorGridState() {}

	public boolean isAlive() { return !hulk && hitpoints > 0f; }
	public boolean isHulk() { return hulk; }
	public boolean isFighter() { return getHullSize() == HullSize.FIGHTER; }
	public boolean isFrigate() { return getHullSize() == HullSize.FRIGATE; }
	public boolean isPhased() { return phased; }
	public boolean isPiece() { return piece; }
	public boolean isShuttlePod() { return shuttlePod; }
	public boolean isLanding() { return landing; }

	public ShipSystemAPI getSystem() { return system; }
	public ShipSystemAPI getPhaseCloak() { return phaseCloak; }
	public ShipEngineControllerAPI getEngineController() { return engines; }
	public List<WeaponAPI> getAllWeapons() { return weapons; }
	public List<WeaponGroupAPI> getWeaponGroupsCopy() { return new ArrayList<>(groups); }
	public WeaponGroupAPI getSelectedGroupAPI() { return selectedGroup; }
	public WeaponGroupAPI getWeaponGroupFor(WeaponAPI weapon) {
		for (WeaponGroupAPI g : groups) if (g.getWeaponsCopy().contains(weapon)) return g;
		return null;
	}
	/**
	 * Weapon glow does nothing in this stub, while the game tints the weapons of the given types.
	 */
	public void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types) {}
	public void blockCommandForOneFrame(ShipCommand command) { blockedCommand = command; }

	public ShipAPI getShipTarget() { return shipTarget; }
	public void setShipTarget(ShipAPI target) { shipTarget = target; }
	public Vector2f getMouseTarget() { return mouseTarget; }
	public ShipAIPlugin getShipAI() { return ai; }
	public void setShipAI(ShipAIPlugin ai) { this.ai = ai; }
	/**
	 * In this stub this only clears the AI, so advance then runs none, while the game puts the
	 * ship's default AI back.
	 */
	public void resetDefaultAI() { ai = null; }
	public ShipwideAIFlags getAIFlags() { return aiFlags; }

	public FighterWingAPI getWing() { return wing; }
	public List<FighterWingAPI> getAllWings() { return wings; }
	public List<FighterLaunchBayAPI> getLaunchBaysCopy() {
		List<FighterLaunchBayAPI> r = new ArrayList<>();
		for (FighterWingAPI w : wings) r.add(w.getSource());
		for (int i = 0; i < emptyBays; i++) r.add(new FighterLaunchBayAPI() {
			public FighterWingAPI getWing() { return null; }
			public void land(ShipAPI fighter) {}
		});
		return r;
	}
	public float getSharedFighterReplacementRate() { return replacementRate; }
	public boolean isPullBackFighters() { return pullBackFighters; }
	public void setPullBackFighters(boolean b) { pullBackFighters = b; }
	public void setForceCarrierTarget(ShipAPI target) { forceCarrierTarget = target; }
	public ShipAPI getParentStation() { return parentStation; }
	public List<ShipAPI> getChildModulesCopy() { return new ArrayList<>(modules); }
	public WeaponSlotAPI getStationSlot() { return stationSlot; }
	public void ensureClonedStationSlotSpec() {}
	public void setLayer(CombatEngineLayers layer) {}
	public void setTimeDeployed(float time) { timeDeployed = time; }

	public void addListener(Object listener) { listeners.add(listener); }
	public void removeListener(Object listener) { listeners.remove(listener); }
	public boolean hasListenerOfClass(Class<?> c) { for (Object l : listeners) if (c.isInstance(l)) return true; return false; }
	public void removeListenerOfClass(Class<?> c) { listeners.removeIf(c::isInstance); }
	public <T> List<T> getListeners(Class<T> c) {
		List<T> r = new ArrayList<>();
		for (Object l : listeners) if (c.isInstance(l)) r.add(c.cast(l));
		return r;
	}

	/**
	 * Jitter and colour fades do nothing in this stub, while the game draws them over the ship.
	 */
	public void setJitter(Object source, Color color, float intensity, int copies, float range) {}
	public void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range) {}
	public void setJitterUnder(Object source, Color color, float intensity, int copies, float range) {}
	public void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range) {}
	public void fadeToColor(Object source, Color color, float durIn, float durOut, float level) {}
}
