/*
 * Implements a one-time last-stand burst for a piloted ship below capital size. Level1 attaches
 * relay helpers and, when the captain has the skill at level 1 or 2, a listener whose elite flag
 * is true only at level 2. Level2 holds only tooltip text, and its effect lives in that flag. Each
 * frame the listener waits for hull to fall under 30 percent. For two seconds it then makes the
 * ship immune to hull damage while slowing it, and refills hull once. After that it either removes
 * itself or, if elite, drains flux and refills missiles until ten seconds after the trigger.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import java.awt.Color;
import java.util.EnumSet;

public class Mimikko_miruko_1 {
	public static final String SKILL_ID = "Mimikko_miruko_1";
	
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The relay helpers are added on every application, before and independently of the
			// listener check.
			Mimikko_combatrelayadder.addCommenRelayAdder(ship); //中继器加成类插件，总会跟着
			Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship); //中继器加成类插件，总会跟着
			if (!ship.hasListenerOfClass(Mimikko_miruko_1_skill1_listener.class)) {
				// The level is compared by exact equality, so a captain at any level other than 1
				// or 2 gets no listener.
				if(ship.getCaptain().getStats().getSkillLevel(SKILL_ID) == 1.0f)
					ship.addListener(new Mimikko_miruko_1_skill1_listener(ship,false));
				if(ship.getCaptain().getStats().getSkillLevel(SKILL_ID) == 2.0f)
					ship.addListener(new Mimikko_miruko_1_skill1_listener(ship,true));
			}
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
		}

		@Override
		public String getEffectDescription(float level) {
			return "当旗舰级别为巡洋舰及以下时，舰船结构值降至}30%}以下后，触发底力爆发，每场战斗只会触发一次";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
			init(stats, skill);
			
			Mimikko_tools.addPartmodskilldes(info);
			
			final Color color = Mimikko_color.MIMIKKO_KASUTARIRI;
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_1") , 0f, tc,
					Mimikko_color.MIMIKKO_KASUTARIRI, new String[] {"30%", Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_1_h")});
			
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_2") , 0f, dtc,
					color, new String[] {});
			
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_3") , 0f, dtc,
					color,
					new String[] {Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_3_h"),Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level1_3_h2")});
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}
	
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,
	AfterShipCreationSkillEffect {

		@Override
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		}

		@Override
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			
		}

		@Override
		public String getEffectDescription(float level) {
			return "为底力爆发添加以下效果：";
		}
		
		@Override
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
			init(stats, skill);
			
			if(stats.getSkillLevel(SKILL_ID)<2)
			tc = dtc;//未达到精英等级时描述变暗
			
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level2_1") , 0f, tc,
					Mimikko_color.MIMIKKO_KASUTARIRI, new String[] {"100%", Mimikko_tools.mmGetTxt("Mimikko_miruko_1_Level2_1_h")});
		}

		public String getEffectPerLevelDescription() {
			return null;
		}

		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
	}
	
	public static class Mimikko_miruko_1_skill1_listener implements AdvanceableListener
	{
		String id = "Mimikko_miruko_1_skill1_listener_effect";
		/**
		 * One static key shared by all listeners identifies the colour fade, engine fade and
		 * jitter placed on the ship.
		 */
		public static Object KEY_SHIP = new Object();

		protected ShipAPI ship;
		boolean init = false;
		boolean elitekey = false;//精英等级：恢复后额外回复幅能并补满导弹弹药
		boolean bbtest = false;//是否为主力舰
		boolean effectkey = false;//保证只触发一次
		boolean recoverkey = false;//保证只恢复一次HP
		/**
		 * Seconds since the trigger; time_interv ends the immune phase and time_interv2 ends the
		 * elite recovery phase.
		 */
		float time = 0;
		float time_interv = 2;
		float time_interv2 = 10;
		
		public Mimikko_miruko_1_skill1_listener(ShipAPI ship, boolean elitekey) {
			this.ship = ship;
			this.elitekey = elitekey;
		}

		public void advance(float amount) {
			if (Global.getCombatEngine() == null) return; //不在战斗中时跳过
			// A dead ship drops the listener at once, before any burst logic runs that frame.
			if (!ship.isAlive()) {ship.removeListenerOfClass(getClass());return;}
			// Hull size is read once on the first frame, and a capital ship removes the listener
			// on that same frame.
			if (!init) {init=true;
			if (ship.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP)){
				bbtest=true;
			}}
			
			if(bbtest) {//主力舰不生效
				ship.removeListenerOfClass(getClass());
				return;
			}
			
			// Example: with 10000 max hull the trigger fires below 3000. Once set, effectkey is
			// never cleared, so hull regained later does not stop the sequence.
			if (
			ship.getHitpoints()<(ship.getMaxHitpoints()*0.3f)
			)
			{
				effectkey = true;
			}
			
			if(effectkey) {
				time += amount;
				
				if(time>0 && time<time_interv) {
					ship.fadeToColor(KEY_SHIP, new Color(75,75,75,255), 0.1f, 0.1f, 1f);
					ship.setWeaponGlow(1f, new Color(100,165,255,255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC,WeaponAPI.WeaponType.ENERGY,WeaponAPI.WeaponType.MISSILE));
					ship.getEngineController().fadeToOtherColor(KEY_SHIP, new Color(0,0,0,0), new Color(0,0,0,0), 1f, 0.75f);
					ship.setJitterUnder(KEY_SHIP,new Color(100,165,255,255),1f,15,0f, 7.0F + 8*1);
					// Speed and turn rate fall linearly: the multiplier is 0.75 at time 0.5 and
					// 0.5 at time 1.0, and it approaches 0 near 2, so the ship nearly stops just
					// before the heal.
					ship.getMutableStats().getMaxSpeed().modifyMult(id, (1f-0.5f*time));
					ship.getMutableStats().getMaxTurnRate().modifyMult(id, (1f-0.5f*time));
					ship.getMutableStats().getHullDamageTakenMult().modifyMult(id, 0f);//受到的伤害变为0
				}else {
					if (time>=time_interv) {
						if(!recoverkey) {
							// recoverkey limits the heal to the first frame past two seconds; the
							// clearing lines below rerun on every later frame while the listener
							// lives.
							ship.setHitpoints(ship.getMaxHitpoints());//回满HP
							recoverkey = true;
						}
						ship.setWeaponGlow(0f, new Color(100,165,255,255), EnumSet.of(WeaponAPI.WeaponType.BALLISTIC,WeaponAPI.WeaponType.ENERGY,WeaponAPI.WeaponType.MISSILE));
						ship.getMutableStats().getMaxSpeed().unmodify(id);
						ship.getMutableStats().getMaxTurnRate().unmodify(id);
						ship.getMutableStats().getHullDamageTakenMult().unmodify(id);
						// Without the elite flag, the listener is removed right after the first
						// recovery frame, so the burst cannot fire again this battle.
						if(!elitekey) {
							ship.removeListenerOfClass(getClass());
						}else {
							//精英等级：一段时间内持续回复幅能并补满导弹弹药
							if(time<time_interv2) {
								// Flux drops by 10 percent of max per second of frame time, so the
								// 8 seconds from 2 to 10 remove up to 80 percent, e.g. 8000 of
								// 10000. After ten seconds the elite listener stays attached but
								// only repeats the clearing steps each frame.
								ship.getFluxTracker().decreaseFlux(ship.getFluxTracker().getMaxFlux()*0.1f*amount);
								ship.setJitterUnder(KEY_SHIP,new Color(100,165,255,255),1f,15,0f, 7.0F + 8*1);
								// Every missile weapon below max ammo is refilled on each frame of
								// this window, not just once.
								for (WeaponAPI weapon : this.ship.getAllWeapons())
								if (weapon.getType().equals(WeaponAPI.WeaponType.MISSILE) && weapon.getAmmo() < weapon.getMaxAmmo())
									weapon.resetAmmo();
							}
						}
					}else {//计时异常时移除
						ship.removeListenerOfClass(getClass());
					}
				}
			}
		}
	}

}
