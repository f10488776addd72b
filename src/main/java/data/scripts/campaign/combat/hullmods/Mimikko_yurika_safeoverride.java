/*
 * Applies a hull mod whose effects only switch on when the ship's captain has the id
 * "Mimikko_yurika", trading normal flux handling for flux that is drained by damage taken. Before
 * the ship exists it rewrites stats, picking a range threshold by hull size; after creation it
 * removes the shield and attaches one listener and one MagicLib subsystem. The listener then runs
 * every frame and on each hit, scaling a damage bonus with flux level, removing flux when hit and
 * restoring hull when dealing non-shield damage. Applicability requires that captain, one of two
 * skills at level 2, and no shield_shunt.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.combat.shipsystem.subsystem.Mimikko_yurika_system;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;
import org.magiclib.subsystems.MagicSubsystemsManager;

public class Mimikko_yurika_safeoverride extends BaseHullMod {
	/**
	 * Range thresholds for frigate, destroyer, cruiser and capital; any other hull size, such as
	 * fighters, keeps a threshold of 0.
	 */
	private final float RANGE_1 = 450;
	private final float RANGE_2 = 500;
	private final float RANGE_3 = 550;
	private final float RANGE_4 = 600;

	public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
		float range = 0;
		switch (hullSize) {
		case FRIGATE :
			range = RANGE_1;
			break;
		case DESTROYER :
			range = RANGE_2;
			break;
		case CRUISER :
			range = RANGE_3;
			break;
		case CAPITAL_SHIP :
			range = RANGE_4;
			break;
		default :
			break;
		}
		// Without a fleet member no stat is changed, so the range picked above goes unused.
		if (stats.getFleetMember() == null) {
			return;
		}

		if (stats.getFleetMember().getCaptain().getId().equals("Mimikko_yurika")) {
			stats.getMaxSpeed().modifyFlat(id, 30f); //最大航速
			stats.getTimeMult().modifyPercent(id, 10f); //额外时间流速
			stats.getZeroFluxMinimumFluxLevel().modifyFlat(id, 0.05f);
			stats.getEmpDamageTakenMult().modifyMult(id, 0.7f); //EMP减免
			// The threshold and the 0.01 multiplier below cap range: a destroyer weapon with 700
			// range becomes 500 + 200 × 0.01 = 502.
			stats.getWeaponRangeThreshold().modifyFlat(id, range); //射程阈值
			stats.getWeaponRangeMultPastThreshold().modifyMult(id, 0.01f); //射程超出阈值部分
			// With dissipation and venting both at zero, flux can fall only through the listener's
			// decreaseFlux calls.
			stats.getFluxDissipation().modifyMult(id, 0f); //幅能耗散为0
			stats.getFluxCapacity().modifyMult(id, 0.8f); //最大幅能
			stats.getVentRateMult().modifyMult(id, 0f); //腹灌效率
			stats.getPeakCRDuration().modifyMult(id, 0.33f);
		}
	}

	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		if (ship.getCaptain() != null && ship.getCaptain().getId().equals("Mimikko_yurika")) {
			ship.setShield(ShieldAPI.ShieldType.NONE, 0f, 1, 1f);
			// The class check stops a second listener and a second subsystem from being added if
			// this method runs again on the same ship.
			if (!ship.hasListenerOfClass(Mimikko_yurika_hullmod_listener.class)) {
				ship.addListener(new Mimikko_yurika_hullmod_listener(ship));
				MagicSubsystemsManager.addSubsystemToShip(ship,new Mimikko_yurika_system(ship));
			}
		}
	}

	public String getDescriptionParam(int index, HullSize hullSize) {
		return null;
	}

	/**
	 * When the captain is null every check is skipped and the result only depends on ship being
	 * non-null; otherwise one of the two skills at level 2 is enough.
	 */
	public boolean isApplicableToShip(ShipAPI ship) {
		if (ship.getCaptain() != null) {
			if (ship.getVariant().hasHullMod("shield_shunt")) {
				return false;
			}
			if (!ship.getCaptain().getId().equals("Mimikko_yurika")) {
				return false;
			}
			if (ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_1") != 2
					&& ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_3") != 2) {
				return false;
			}
		}
		return ship != null;
	}

	/**
	 * Gives the captain and skill reasons in the same order as isApplicableToShip but has no
	 * message for shield_shunt, returning null when both checks pass.
	 */
	public String getUnapplicableReason(ShipAPI ship) {
		if (!ship.getCaptain().getId().equals("Mimikko_yurika")) {
			return "只能安装在 优莉卡 指挥的舰船上";
		}
		if (ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_1") != 2
				&& ship.getCaptain().getStats().getSkillLevel("Mimikko_yurika_3") != 2) {
			return "优莉卡 的技能等级不够！";
		}
		return null;
	}

	public String getSModDescriptionParam(int index, HullSize hullSize) {
		return null;
	}

	@Override
	public Color getBorderColor() {
		return Mimikko_color.MIMIKKO_YURIKA;
	}

	@Override
	public Color getNameColor() {
		return Mimikko_color.MIMIKKO_YURIKA;
	}

	public boolean hasSModEffect() {
		return false;
	}

	/**
	 * Every number shown here is a literal and must be changed by hand to match the stat values
	 * and listener constants.
	 */
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize,
			ShipAPI ship, float width, boolean isForModSpec) {
		float pad = 3f;
		float padS = 2f;

		tooltip.addPara("优莉卡分流巨幅的魔力供给舰船提升其战斗性能，将其改造为无尽嗜魔的战争机器。",
				pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, null);

		tooltip.addPara("·最大航速增加}%s}点", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "30");
		tooltip.addPara("·零幅能加速生效的阈值提高到}%s}", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "5%");
		tooltip.addPara("·为舰船添加额外战术系统}%s}", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "泄魔熔炉");
		tooltip.addPara("·}%s}可以在短时间内获得减伤的同时耗散一部分幅能。", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "泄魔熔炉");
		tooltip.addPara("·优莉卡在低幅能时会偏向用其耗散幅能", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, null);
		tooltip.addPara("·受到的EMP伤害减少}%s}", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "30%");
		tooltip.addPara("·根据当前幅能水平最多造成}%s}额外伤害", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "30%");
		tooltip.addPara("·舰船会在}%s}的额外时间流速中运行", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "10%");
		tooltip.addPara("但是英仙座的舰船设计并不能完全适应其运作模式，巨量能量将会干扰舰船的火控系统和和护盾生成，湍流的魔力会毁灭性的冲击幅能耗散管道", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, null);
		tooltip.addPara("·舰船最大峰值仅为原本的}%s}", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "33%");
		tooltip.addPara("·根据舰船级别，将大部分武器的射程限制在 %s/%s/%s/%ssu", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "450", "500", "550", "600");
		// The two colors are swapped here, so the highlighted argument shows in plain text color
		// and the rest in the mod color.
		tooltip.addPara("}%s}护盾", pad, Mimikko_color.MIMIKKO_YURIKA, Misc.getTextColor(), "·禁用");
		tooltip.addPara("}%s}耗散幅能", pad, Mimikko_color.MIMIKKO_YURIKA, Misc.getTextColor(), "·无法通过正常手段");
		tooltip.addPara("·最大幅能容量减少}%s}", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA, "20%");
		tooltip.addPara("取而代之的，优莉卡会从任何形式的伤害中吸收魔力，以}%s}的效率将}%s}于}%s}，以}%s}的效率将}%s}用于}%s}。", pad, Misc.getTextColor(), Mimikko_color.MIMIKKO_YURIKA,
				"100%", "受到的伤害","幅能耗散", "5%", "命中船体造成的伤害", "回复结构值");

		tooltip.addPara("}%s}，耗散的效率减少}%s}。", pad, Misc.getTextColor(), Misc.getHighlightColor(), "副指挥时", "50%");

		// The conflicting mod's display name is read from the game settings instead of being
		// written into the text.
		tooltip.addPara("}%s}"+Global.getSettings().getHullModSpec("shield_shunt").getDisplayName()+"}%s}", pad, Mimikko_color.MIMIKKO_YURIKA, Misc.getTextColor(), "与", "冲突。");
	}

	/**
	 * Each instance is bound to one ship and modifies that ship's own stats, flux and hitpoints.
	 */
	public static class Mimikko_yurika_hullmod_listener implements AdvanceableListener, DamageTakenModifier, DamageDealtModifier {
		protected ShipAPI ship;
		public static final String id = "Mimikko_yurika_hullmod_listener";
		public Mimikko_yurika_hullmod_listener(ShipAPI ship) {
			this.ship = ship;
		}

		@Override
		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return;
			// Removal happens after the ship dies, but the rest of this frame's update still runs.
			if (!ship.isAlive()) ship.removeListenerOfClass(this.getClass());

			if (ship.getAIFlags() != null) {
				ship.getAIFlags().setFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF);
			}

			// At flux level 0.5 the bonus is 15% against every hull size; reusing the same id
			// replaces the previous frame's value rather than stacking it.
			float DAMAGEEFFECT = 30f * ship.getFluxTracker().getFluxLevel();
			ship.getMutableStats().getDamageToFrigates().modifyPercent(id, DAMAGEEFFECT);
			ship.getMutableStats().getDamageToDestroyers().modifyPercent(id, DAMAGEEFFECT);
			ship.getMutableStats().getDamageToCruisers().modifyPercent(id, DAMAGEEFFECT);
			ship.getMutableStats().getDamageToCapital().modifyPercent(id, DAMAGEEFFECT);
		}

		@Override
		public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
			if (Global.getCombatEngine() == null) return null;
			if (!ship.isAlive()) return null;

			float partmod = 1;
			// halved flux absorption while the player is piloting this ship
			if (ship == Global.getCombatEngine().getPlayerShip()) partmod = 0.5f;

			// Beam damage is a per-second figure, so it is scaled by the DPS duration: a 500
			// damage beam over a 0.02 s tick removes 10 flux, or 5 on the player ship.
			if (param instanceof BeamAPI) {
				ship.getFluxTracker().decreaseFlux(damage.getDamage() * partmod * damage.getDpsDuration());
			} else {
				// A 200 damage projectile removes 200 flux, or 100 when this is the player ship.
				ship.getFluxTracker().decreaseFlux(damage.getDamage() * partmod);
			}
			return null;
		}

		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
										boolean shieldHit) {
			// Only hits that miss shields heal: 400 damage restores 20 hitpoints.
			if (!shieldHit) {
				float hitpointrecover = damage.getDamage() * 0.05f;
				// Clamps the heal so hitpoints never exceed the maximum.
				if (ship.getHitpoints() + hitpointrecover >= ship.getMaxHitpoints()) {
					ship.setHitpoints(ship.getMaxHitpoints());
				} else {
					ship.setHitpoints(ship.getHitpoints() + hitpointrecover);
				}
			}
			return null;
		}
	}
}
