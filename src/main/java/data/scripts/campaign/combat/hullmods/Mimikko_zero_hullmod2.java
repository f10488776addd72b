/*
 * Adds a captain-dependent extra fighter bay with a damage penalty, and spawns engine particle
 * effects in combat. Before ship creation, a captain whose id is "Mimikko_zero" gets bays plus
 * 1.5x shield, hull and armour damage taken; any other captain gets none of these under this id.
 * After creation, one Mimikko_zero_hullmod2_listener_1 is attached per ship; each combat frame it
 * advances a timer and spawns a triangle effect at a randomly chosen engine. The mod can only be
 * installed alongside "mimikko_zero_hullmod1" and, when a captain is present, a captain with skill
 * "Mimikko_zero_2" or "Mimikko_zero_4".
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI.ShipEngineAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

/*
* 同时会提供额外的战机容量
* 护盾 船体 装甲 受伤更多
*/
public class Mimikko_zero_hullmod2 extends BaseHullMod {
	
    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
    	//如果不是零 战机数量提供为0
    	if(stats.getFleetMember() != null){
            if (!stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero")) {

        		// Adding 0 bays and unmodifying the three damage multipliers clears anything this
        		// id set earlier, so a ship that loses the captain drops the bonus and the
        		// penalty.
        		stats.getNumFighterBays().modifyFlat(id, 0);
        		stats.getShieldDamageTakenMult().unmodify(id);
        		stats.getHullDamageTakenMult().unmodify(id);
        		stats.getArmorDamageTakenMult().unmodify(id);
        	}
    	if (stats.getFleetMember().getCaptain().getId().equals("Mimikko_zero")) {
	
            {
    	//计算额外的战机甲板数量
    	float numBays = 1f;
    	// The base of 1 bay is raised by the effective value of the "converted_hangar_mod" dynamic
    	// mod, computed from 0; for example, a flat +1 on that mod gives 2 bays.
    	numBays += stats.getDynamic().getMod("converted_hangar_mod").computeEffective(0f);    	
    	stats.getNumFighterBays().modifyFlat(id, numBays);
	
	// A 1.5 multiplier means 50% more damage taken, so a 100-damage hit deals 150; this matches
	// the tooltip's 50% line.
	stats.getShieldDamageTakenMult().modifyMult(id, 1.5f);
	stats.getHullDamageTakenMult().modifyMult(id, 1.5f);
	stats.getArmorDamageTakenMult().modifyMult(id, 1.5f);

            }
		}
	}
    	}
    
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    	// The class check stops this method from stacking a second listener on the same ship when
    	// it runs again.
    	if (!ship.hasListenerOfClass(Mimikko_zero_hullmod2_listener_1.class)){
			ship.addListener(new Mimikko_zero_hullmod2_listener_1(ship));
		}
    }

	@Override
	public boolean isApplicableToShip(ShipAPI ship) {
		// With no captain, the skill check is skipped and only the required hull mod decides; with
		// a captain, a level of at least 1 in either skill is enough.
		if(ship.getCaptain() != null)if(ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1 && ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1) return false;
		if(!ship.getVariant().hasHullMod("mimikko_zero_hullmod1")) return false;
		return true;
	}

	@Override
	public String getUnapplicableReason(ShipAPI ship) {
		// The checks match isApplicableToShip in the same order, so the reason returned is the one
		// for the first check that failed.
		if(ship.getCaptain() != null)if(ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_2") < 1 && ship.getCaptain().getStats().getSkillLevel("Mimikko_zero_4") < 1) return "阿尔法零 的技能等级不够！";
		if(!ship.getVariant().hasHullMod("mimikko_zero_hullmod1")) return "未安装\"改装纳米复制工厂\"";
		return null;
	}
	
	@Override
	public void applyEffectsToFighterSpawnedByShip(ShipAPI fighter, ShipAPI ship, String id) {
    }
	
	@Override
	public boolean shouldAddDescriptionToTooltip(HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
		// The spec description is suppressed; addPostDescriptionSection supplies the full text
		// instead.
		return false;
	}
	
	@Override
      public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		float pad = 10f;
		float pads = 3f;
		
		// Each %s is filled in order from the string array, with as many strings as placeholders;
		// the literal words get the mod colour and the inserted strings the normal text colour.
		tooltip.addPara("%s 舰船 %s 1 %s 不再需要驾驶员 %s", pads,
				Mimikko_color.MIMIKKO_ZERO, Misc.getTextColor(),
				new String[] { "零开始以更高密度的灵魂数据入侵舰船的纳米复制中心，为", "提供额外", "的甲板数量，战机结构中的灵魂数据使得战机", "。" });
		tooltip.addPara("%s 改装纳米复制工厂 %s ", pads,
				Mimikko_color.MIMIKKO_ZERO, Misc.getTextColor(),
				new String[] { "抵消", "中对战机航速的副作用。" });
		// The %% is needed so that the format prints a literal percent sign after 50.
		tooltip.addPara("%s 护盾、船体、装甲 %s 50%% %s", pads,
				Mimikko_color.MIMIKKO_ZERO, Misc.getTextColor(),
				new String[] { "但是纳米复制中心所占用的舰船资源会大大提升，舰船的", "会受到额外", "伤害。" });
		tooltip.addPara("%s 改装纳米复制工厂 %s", pads,
				Mimikko_color.MIMIKKO_ZERO, Misc.getTextColor(),
				new String[] { "只能在安装了", "的前提下安装。" });

    }

	@Override
	public Color getBorderColor()
	{
		return Mimikko_color.MIMIKKO_ZERO;
	}

	@Override
	public Color getNameColor()
	{
		return Mimikko_color.MIMIKKO_ZERO;
	}

	public static class Mimikko_zero_hullmod2_listener_1 implements AdvanceableListener  {
		
		private final String id = "Mimikko_zero_hullmod2_listener_1_effect";

		protected ShipAPI ship;
		public CombatEngineAPI engine;

		protected float time = 0;
		protected float time_interv = 1;
		
		public final Color color_1 = new Color(0, 112, 255, 255),
		                   color_2 = new Color(179, 231, 255, 255);

		/**
		 * Engines are added with the picker's default weight, so each one is equally likely to
		 * host an effect.
		 */
		private WeightedRandomPicker<ShipEngineAPI> engines = new WeightedRandomPicker<ShipEngineAPI>();
		private boolean init = false;

		public Mimikko_zero_hullmod2_listener_1(ShipAPI ship) {
			this.ship=ship;
		}
		
		public void advance(float amount) {
			// Outside combat there is no engine, and the frame is skipped entirely.
			if (Global.getCombatEngine() == null) {
				return;
			}
			this.engine = Global.getCombatEngine();
			if (!ship.isAlive()) {
				// Removal takes effect for later frames; this frame still runs the code below.
				ship.removeListenerOfClass(getClass());
			}

			// The engine list is filled only on the first advance, when the engine controller is
			// ready.
			if (!init) {
		        init = true;
				for (ShipEngineAPI engine : ship.getEngineController().getShipEngines()) {
		            engines.add(engine);
				}
            }

			//每0.1到0.2秒生成一个动画
			time += amount;
			// Because time_interv starts at 1, the first effect appears after one second; for
			// example, a random value of 0.05 then sets the next gap to 0.15 s.
			if (time >= time_interv) {
				// Resetting to 0 discards any overshoot, so gaps never shorten to catch up.
				time = 0;
				time_interv = 0.1f+(float)(Math.random()*0.1f);

				Vector2f offset = new Vector2f();

				// With no engines the timer still resets but nothing spawns.
				if(engines.isEmpty()) return;

				Mimikko_tools.ee_addRandomtriangle plugin = new Mimikko_tools.ee_addRandomtriangle(5f+(float)(Math.random()*5f) ,engines.pick().getLocation(), 0.1f, 0.1f, 3f+(float) Math.random() ,color_1,color_2,offset);
		        Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
			}

		}
    
	}

}
