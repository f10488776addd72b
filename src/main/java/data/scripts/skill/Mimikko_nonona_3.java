/*
 * Gives the piloted ship two combat traits. Level1 attaches a listener that, on each beam hit,
 * removes flux in proportion to the ship's flux vents. On its first combat tick, the same listener
 * cuts beam damage taken for each flux capacitor and lowers flux capacity and dissipation. Level2
 * attaches a listener that samples hard flux every 0.1 seconds and adds up each drop. Once the
 * drops reach a threshold, it launches a drone at the ship's target or the nearest enemy. The
 * drone copies the ship's energy, beam and hull-size damage modifiers, and its own listener makes
 * all of its damage hard flux.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_nonona_3
{
    /**
     * Same string that Level2's tooltip passes to getSkillLevel to decide whether to grey out its
     * text.
     */
    public static final String SKILL_ID = "Mimikko_nonona_3";
    
    /**
     * The stat-based apply and unapply are empty. Every combat effect of this level goes through
     * the listener attached after ship creation.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
    {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            
        }
        
        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id)
        {

        }
        
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
        {
            // The vent count is read once, when the ship is created, and fixed into the listener.
            // Vents added later do not change the per-hit flux removal.
            int dip = ship.getVariant().getNumFluxVents();
            // Guards against a second listener when the effect is applied again to the same ship,
            // which would double the flux removal.
            if (!ship.hasListenerOfClass(mimikko_nonona_3_skill1_listener.class))
            {
                ship.addListener(new mimikko_nonona_3_skill1_listener(ship,dip));
            }
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }
          
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
        }
        
        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        
        /**
         * The fixed lines state the per-capacitor (0.5%, 75) and per-vent (0.5%, 5) rates. The
         * extra line with totals appears only when a sector exists and a player-fleet member has
         * Nonona as captain.
         */
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_NONONA);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_2"), 0f,tc,Mimikko_color.MIMIKKO_NONONA,new String[]{"0.5%","75"});
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_3"), 0f,tc,Mimikko_color.MIMIKKO_NONONA,new String[]{"0.5%","5"});
            LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_3_i"), 0f,dtc,Mimikko_color.MIMIKKO_NONONA);
            lab.italicize();
            if (Global.getSector()!=null)
            {                
                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                FleetMemberAPI member = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                if (member !=null)
                {
                   int cap = member.getVariant().getNumFluxCapacitors();
                   int dip = member.getVariant().getNumFluxVents();
                   // The totals use the same rates as the listener, truncated by the int casts.
                   // For example, 20 capacitors give 10% and 1500, and 15 vents give (int)7.5 = 7%
                   // and 75.
                   info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_4"), 5f,tc,Mimikko_color.MIMIKKO_NONONA,
                         new String[]{(int)(cap*0.5f)+"%",(int)(cap*75f)+"",(int)(dip*0.5f)+"%",(int)(dip*5f)+"" });
                }                
            }
        }
        
        public String getEffectPerLevelDescription() {
            return null;
        }
        
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
    
    /**
     * Holds the ship and its vent count. It handles beam hits through modifyDamageTaken, and it
     * applies the capacitor and vent stat penalties once through advance.
     */
    public static class mimikko_nonona_3_skill1_listener implements DamageTakenModifier, AdvanceableListener
    {   
        protected ShipAPI ship;
        /**
         * Makes sure the stat changes in advance are applied only on the first tick, not every
         * frame.
         */
        boolean init = false;
        String id = "mimikko_nonona_3_skill1_listener_effect";
        /**
         * Vent count passed in from Level1, stored as a float and used as the per-hit multiplier.
         */
        protected float dis;
        
        public mimikko_nonona_3_skill1_listener(ShipAPI ship,float dis)
        {
            this.dis = dis;
            this.ship = ship;            
        }
        
        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) 
        {
            // Only beam hits count. The hit's damage is multiplied by its DPS duration, then by
            // 0.5% per vent, and that amount of flux is removed. For example, damage 200, duration
            // 0.1 and 10 vents remove 200*0.005*10*0.1 = 2 flux.
            if (param instanceof BeamAPI)
            {
                this.ship.getFluxTracker().decreaseFlux(damage.getDamage()*0.005f*(dis)*damage.getDpsDuration());
            }
            // Returning null leaves the hit itself unchanged. The beam damage reduction comes only
            // from the stat multipliers set in advance.
            return null;
        }
        @Override
        public void advance(float amount) 
        {
            if (Global.getCombatEngine() == null) 
            {
                return;
            }
            // Once the ship is dead or a hulk, the listener removes itself so it stops running on
            // the wreck.
            if (!ship.isAlive() || ship.isHulk())
            {
                ship.removeListenerOfClass(this.getClass());
            }
            if (!init)
            {
                init =true;
                MutableShipStatsAPI stats = ship.getMutableStats();
                int cap = stats.getVariant().getNumFluxCapacitors();
                int dip = stats.getVariant().getNumFluxVents();
                // Each capacitor removes 0.5% of beam damage to both hull and shields. For
                // example, 20 capacitors give a multiplier of 1 - 0.1 = 0.9 and cost 1500 flux
                // capacity. 15 vents cost 75 dissipation.
                stats.getBeamDamageTakenMult().modifyMult(id, 1 - cap*0.005f);
                stats.getBeamShieldDamageTakenMult().modifyMult(id, 1 - cap*0.005f);
                stats.getFluxCapacity().modifyFlat(id,-cap*75f);
                stats.getFluxDissipation().modifyFlat(id,-dip*5f);
            }
        }
    }
    
    /**
     * Like Level1, this level does nothing through ship stats. It only manages the drone-launching
     * listener.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
    {
        
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id)
        {

        }
       
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
        {
            // Skipped if the ship already has one, so a ship never launches drones twice as fast.
            if (!ship.hasListenerOfClass(mimikko_nonona_3_skill2_listener.class))
            {
                ship.addListener(new mimikko_nonona_3_skill2_listener(ship));
            }
        }      
        
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
        {
            // Removing the listener stops drone launches when the skill is taken away.
            ship.removeListenerOfClass(mimikko_nonona_3_skill2_listener.class);  
        }
        
        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        
        /**
         * Uses the tc and hc colours set by init. Below skill level 2, both are swapped for their
         * dim versions, so the text reads as not yet unlocked.
         */
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            if (stats.getSkillLevel("Mimikko_nonona_3")<2)
            {
                tc = dtc;
                hc = dhc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level2_1"),0f,tc,Mimikko_color.MIMIKKO_NONONA,new String[]{"400","100"});
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_3_Level2_2"),0f,hc,Mimikko_color.MIMIKKO_NONONA);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level2_2"),0f,tc,hc,new String[]{Mimikko_tools.mmGetTxt("Mimikko_partmod_when"),"600"});
            LabelAPI lab = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level2_2_i"),0f,dtc,Mimikko_color.MIMIKKO_NONONA);
            lab.italicize();
        }
        
        public String getEffectPerLevelDescription() {
            return null;
        }
        
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
    
    /**
     * Keeps a running total of hard flux drops between launches. It checks the total against the
     * threshold every frame.
     */
    public static class mimikko_nonona_3_skill2_listener implements AdvanceableListener 
    {   
        String id = "mimikko_nonona_3_skill2_listener";
        protected ShipAPI ship;
        /**
         * Time since the last hard-flux sample. It is reset to zero, not reduced by the interval,
         * so any overshoot is dropped.
         */
        float time = 0;
        private final float time_interv = 0.1f;
        /**
         * Total hard flux shed since the last drone. It is reset to zero on each launch.
         */
        float flux_dis = 0;
        /**
         * Hard flux at the previous sample, used as the baseline for the next comparison.
         */
        float hardflux_past = 0;
        /**
         * Launch threshold. It is set again at every sample, so a change of player ship takes
         * effect within 0.1 seconds.
         */
        private float flux_dis_interv = 500;
        
        public mimikko_nonona_3_skill2_listener(ShipAPI ship)
        {
            this.ship = ship;            
        }        

        @Override
        public void advance(float amount) 
        {
            if (Global.getCombatEngine() == null) 
            {
                return;
            }
            if (!ship.isAlive())
            {
                ship.removeListenerOfClass(this.getClass());
            }
            time+=amount;
            if (time>= time_interv)
            {
                time = 0;
                float hardflux = ship.getFluxTracker().getHardFlux();
                // Only drops add to the total. A rise just moves the baseline. For example,
                // samples of 1000, 900, 950 and 800 add 100 and then 150, for 250.
                if (hardflux<hardflux_past)
                {
                    flux_dis += hardflux_past-hardflux;
                }
                hardflux_past = hardflux;
                // the player's own ship needs more dissipated hard flux per drone
                if (ship == Global.getCombatEngine().getPlayerShip())
                {
                    flux_dis_interv = 750;
                } else flux_dis_interv = 500;
            }
            // Any excess above the threshold is discarded. For example, 520 against 500 starts the
            // next count at 0, not 20.
            if (flux_dis>=flux_dis_interv)
            {
                flux_dis = 0;
                //生成无人机
                ShipAPI target = ship.getShipTarget();
                // Falls back to the nearest enemy when no target is selected. If neither exists,
                // the charge has already been reset, so it is lost.
                if (target == null) target = AIUtils.getNearestEnemy(ship);
                if (target == null) return;
                ShipAPI drone = Mimikko_tools.addDroneattack(Global.getCombatEngine(), this.ship, 
                                        "mimikko_nonona_weapon_1", ship.getLocation(), ship.getShieldRadiusEvenIfNoShield(), target.getLocation(), 2f);
                // The drone gets its own listener so that everything it hits takes hard flux.
                drone.addListener(new mimikko_nonona_3_skill2_drone_listener(drone));
                // applyMods copies the ship's modifiers into the drone's stat, so the drone
                // inherits the ship's energy and beam damage and range bonuses. The following
                // lines do the same for damage against each hull size.
                drone.getMutableStats().getEnergyWeaponDamageMult().applyMods(ship.getMutableStats().getEnergyWeaponDamageMult());
                drone.getMutableStats().getBeamWeaponDamageMult().applyMods(ship.getMutableStats().getBeamWeaponDamageMult());
                drone.getMutableStats().getEnergyWeaponRangeBonus().applyMods(ship.getMutableStats().getEnergyWeaponRangeBonus());
                drone.getMutableStats().getBeamWeaponRangeBonus().applyMods(ship.getMutableStats().getBeamWeaponRangeBonus());
                drone.getMutableStats().getDamageToFighters().applyMods(ship.getMutableStats().getDamageToFighters());
                drone.getMutableStats().getDamageToFrigates().applyMods(ship.getMutableStats().getDamageToFrigates());
                drone.getMutableStats().getDamageToDestroyers().applyMods(ship.getMutableStats().getDamageToDestroyers());
                drone.getMutableStats().getDamageToCruisers().applyMods(ship.getMutableStats().getDamageToCruisers());
                drone.getMutableStats().getDamageToCapital().applyMods(ship.getMutableStats().getDamageToCapital());
            }
        }
    }
    
    /**
     * Attached only to drones launched by the Level2 listener.
     */
    public static class mimikko_nonona_3_skill2_drone_listener implements DamageDealtModifier 
    {   
        String id = "mimikko_nonona_3_skill2_drone_listener";
        protected ShipAPI ship;        
        public mimikko_nonona_3_skill2_drone_listener(ShipAPI ship)
        {
            this.ship = ship;            
        }        

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Every hit the drone lands is marked as hard flux, so shields cannot shed it
            // passively. The damage amount is left unchanged.
            damage.setForceHardFlux(true);
            return null;
        }
    }
}
