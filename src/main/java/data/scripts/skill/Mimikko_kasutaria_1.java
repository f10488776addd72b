/*
 * Defines a two-level skill for the piloted ship, whose combat effect lives in one listener
 * attached after the ship is created. Level1 attaches that listener and sets its elite flag from
 * whether the captain's skill level is 1 or 2, while Level2 only supplies tooltip text. The
 * listener stores each entity its ship damages in a static field shared by every instance. On a
 * timer it makes each firing beam weapon spawn a projectile aimed near that entity, and elite mode
 * halves the effective interval and changes the projectile type and spawn point.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect.ScopeDescription;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_kasutaria_1
{
	public static final String SKILL_ID = "Mimikko_kasutaria_1";

	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
	{
		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level)
		{}

		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id)
		{}

		public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
		{
	        // These relay helpers run on every application, before the duplicate-listener check
	        // below and regardless of its outcome.
	        Mimikko_combatrelayadder.addCommenRelayAdder(ship);
	        Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
	        // Keeps a ship from getting a second listener if this method runs again for it.
	        if(!ship.hasListenerOfClass(Mimikko_kasutaria_1_skill_1.class))
	        {
	        	// The float skill level is compared for exact equality, so level 1 gives a normal
	        	// listener, level 2 an elite one, and any other value adds none.
	        	if(ship.getCaptain().getStats().getSkillLevel("Mimikko_kasutaria_1")==1)ship.addListener(new Mimikko_kasutaria_1_skill_1(ship,false));
	        	if(ship.getCaptain().getStats().getSkillLevel("Mimikko_kasutaria_1")==2)ship.addListener(new Mimikko_kasutaria_1_skill_1(ship,true));
	        }
		}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id)
		{}

		public String getEffectDescription(float level)
		{
			// Fixed text that ignores the level; the shown tooltip is built in
			// createCustomDescription.
			return "每个光束武器在伤害敌人的时候会产生一个具有}1生命}，}100能量伤害}的光尘攻击敌人";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
			// The tc and dtc color fields used below are read after init has been given these
			// stats and skill.
			init(stats, skill);
			Mimikko_tools.addPartmodskilldes(info);
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level1_1"), 0, tc, Mimikko_color.MIMIKKO_NONONA,Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level1_1_h"),Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level1_1_h2"));
			// The closing line uses dtc with an empty highlight array and is italicized through
			// the returned label.
			LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level1_1_i"), 0, dtc, Mimikko_color.MIMIKKO_NONONA,new String[]{});
			label.italicize();
		}

		@Override
		public String getEffectPerLevelDescription()
		{
			return null;
		}

		@Override
		public ScopeDescription getScopeDescription()
		{
			return ScopeDescription.PILOTED_SHIP;
		}
	}

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
	{
		@Override
		public void apply(MutableShipStatsAPI stats, HullSize hullSize, String id, float level)
		{}

		@Override
		public void unapply(MutableShipStatsAPI stats, HullSize hullSize, String id)
		{}

		/**
		 * Left empty because the level 2 behavior is the elite flag that Level1 picks from the
		 * captain's skill level.
		 */
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id)
		{}
		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id)
		{}

		public String getEffectDescription(float level)
		{
			return "光尘变慢，生命值提升至}100}，并附带}75}EMP，有概率产生穿盾EMP，产生速度翻倍，但是伤害降为}1";
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width)
		{
			init(stats, skill);

	        // Below level 2 the body text takes the dtc color, the same color as the italic
	        // closing line.
	        if(stats.getSkillLevel(SKILL_ID)<2)tc=dtc;
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level2_1"), 0, tc, Mimikko_color.MIMIKKO_NONONA,Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level2_1_h"),Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level2_1_h2"));
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level2_2"), 0, tc, Mimikko_color.MIMIKKO_NONONA,Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level2_2_h"),Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level2_2_h2"));
			LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_kasutaria_1_Level2_2_i"), 0, dtc, Mimikko_color.MIMIKKO_NONONA,new String[]{});
			label.italicize();
		}

		@Override
		public String getEffectPerLevelDescription()
		{
			return null;
		}

		@Override
		public ScopeDescription getScopeDescription()
		{
			return ScopeDescription.PILOTED_SHIP;
		}
	}

    public static class Mimikko_kasutaria_1_skill_1 implements AdvanceableListener, DamageDealtModifier
    {
    	/**
    	 * Fixed at construction; it selects faster timing, a different projectile id and a
    	 * different spawn point.
    	 */
    	boolean elitekey=false;
        /**
         * Static, so every instance on every ship shares this one target, and any of them can
         * overwrite it in modifyDamageDealt; nothing here clears it.
         */
        public static CombatEntityAPI target1=null;
        protected ShipAPI ship;
        protected float angle=0;
        protected float time=0;;
    	/**
    	 * Seconds of accumulated time needed per volley.
    	 */
    	protected float time_interv=4;
        public Mimikko_kasutaria_1_skill_1(ShipAPI ship,boolean elitekey) {
            this.ship = ship;
            this.elitekey=elitekey;
        }
        // Each interval, every firing beam weapon launches a projectile toward the last damaged target
        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine() == null) return;

            // Elite mode doubles the accumulation rate, so with an interval of 4 a volley comes
            // every 2 seconds of combat time instead of 4.
            if(elitekey)time=time+amount*2;
            else time=time+amount;
            if(time>=time_interv)
            {
            	// Resetting to 0 rather than subtracting the interval drops any overshoot, e.g.
            	// 3.98 + 0.05 = 4.03 becomes 0.
            	time=0;
                for (WeaponAPI wea : ship.getAllWeapons())
                {
                    // Only beam weapons that are firing at the moment the timer expires produce a
                    // projectile.
                    if ((wea.isBeam()) && wea.isFiring())
                    {
                    	// Each component falls in [-5, 15), so subtracting it moves the spawn
                    	// point between 15 units one way and 5 units the other on each axis.
                    	Vector2f offset=new Vector2f((float)(Math.random()*20-5),(float)(Math.random()*20-5));
                    	Vector2f spawnPos=new Vector2f();
                    	Vector2f.sub(wea.getLocation(), offset, spawnPos);
                		Vector2f toTarget=new Vector2f();
                		// With no recorded target nothing spawns, although the timer has already
                		// been reset.
                		if(target1!=null)
                		{
                			Vector2f.sub(target1.getLocation(), wea.getLocation(), toTarget);
                			angle=Misc.getAngleInDegrees(wea.getLocation(), target1.getLocation());
                			// The net spread is -4 plus [-3, 3), giving [-7, -1) degrees; a target
                			// at 90 degrees yields an angle between 83 and 89.
                			angle=angle-4+(float)(Math.random()*6-3);
                            // Elite mode ignores spawnPos and uses a random point within 20 units
                            // of the weapon.
                            if(elitekey)Global.getCombatEngine().spawnProjectile(ship, null, "mimikko_kasutaria_weapon_2",Misc.getPointWithinRadius(wea.getLocation(), 20), angle, null);
                            else Global.getCombatEngine().spawnProjectile(ship, null, "mimikko_kasutaria_weapon_1", spawnPos, angle, null);
                		}
                    }
                }
            }
        }
		@Override
		public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit)
		{
			// Only records the target and returns null without touching the damage.
			target1=target;
			return null;
		}
    }
}
