/*
 * Implements a four-level skill for the ship its holder pilots. Levels 1 to 3 each put an
 * AdvanceableListener on that ship after it is created, and remove it when the skill is unapplied.
 * Each listener checks once a second during combat. Level 1 lowers damage taken by the player-side
 * ship of the person "Mimikko_zero" while it is near the holder. Level 2 speeds the holder up
 * while it heads toward that ship. Level 3 gives nearby player fighters a timed buff listener that
 * the holder keeps refreshing.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_ariana_4 {

    /**
     * Looks up a string by id in the "skill" category of the game settings; every tooltip
     * paragraph below gets its body text and highlight words this way.
     */
    public static String mmGetTxt(String id) {
        return Global.getSettings().getString("skill", id);
    }

    /**
     * Level3's tooltip reads the holder's level of this same id through a string literal rather
     * than through this constant.
     */
    public static final String SKILL_ID = "Mimikko_ariana_4";

    /**
     * apply and unapply change no stats here; the level 1 effect is carried entirely by the
     * listener attached after ship creation.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect,
            AfterShipCreationSkillEffect
    {

        public void apply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s, float v) {
        }

        public void unapply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s) {
        }


        @Override
        public void applyEffectsAfterShipCreation(ShipAPI shipAPI, String id) {
            // The class check stops a second listener from being added when the effect is applied
            // again to the same ship.
            if (!shipAPI.hasListenerOfClass(Mimikko_ariana_4_level1_listener.class)) {
                shipAPI.addListener(new Mimikko_ariana_4_level1_listener(shipAPI));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI shipAPI, String id) {
            // Detaching the listener stops the once-a-second polling for this ship.
            shipAPI.removeListenerOfClass(Mimikko_ariana_4_level1_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            // init must run before addPara, since it sets the inherited fields such as tc that
            // color the paragraph.
            init(mutableCharacterStatsAPI, skillSpecAPI);

            Mimikko_tools.addPartmodskilldes(tooltipMakerAPI);

            // The three highlight strings fill the format's placeholders in order and are drawn in
            // MIMIKKO_ZERO, against the tc body color.
            tooltipMakerAPI.addPara(mmGetTxt("Mimikko_ariana_2_Level1_1"), 0, tc, Mimikko_color.MIMIKKO_ZERO,
                    new String[]{
                            mmGetTxt("Mimikko_ariana_2_Level1_1_h"),
                            mmGetTxt("Mimikko_ariana_2_Level1_1_h2"),
                            mmGetTxt("Mimikko_ariana_2_Level1_1_h3")
                    });

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    /**
     * Runs on the holder's ship. About once a second it finds zero's ship and gives it a 10% cut
     * to hull, shield and armor damage taken while the two ships are close.
     */
    public static class Mimikko_ariana_4_level1_listener implements AdvanceableListener {
        /**
         * One modifier key is used both to add and to remove the multipliers, so applying them
         * again replaces the old entry instead of stacking.
         */
        private final String id = "Mimikko_ariana_4_level1";

        protected ShipAPI ship;
        /**
         * Last ship found for zero, kept between ticks so the death branch can strip the modifiers
         * from it.
         */
        protected ShipAPI zero;
        private float time = 0;
        private float time_interv = 1f;

        public Mimikko_ariana_4_level1_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine()==null){
                return;
            }

            // A dead ship takes its reduction off zero's ship before the listener goes.
            if (!ship.isAlive()){
                if (zero!=null){
                    zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
                }
                ship.removeListenerOfClass(this.getClass());
                return;
            }

            // Frame deltas accumulate here; resetting to 0 rather than subtracting drops the
            // overshoot, so checks are at least one second apart.
            time += amount;
            if (time>= time_interv){
                time=0;

                // Zero's ship is looked up again on each tick rather than cached, so the target
                // follows whatever ship the player fleet manager reports for that person.
                PersonAPI zero_person = Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector());

                if (zero_person!=null){
                    zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(zero_person);
                }else{
                    zero = null;
                }

                if (zero!=null){
                    // Reduce damage taken by zero's ship while it is within 2000su of this ship
                    float dis_sq = Misc.getDistanceSq(ship.getLocation(),zero.getLocation());
                    // Squared distances avoid a square root. At 1500su apart, 2,250,000 ≤
                    // 4,000,000, so the multipliers apply. At 2500su, 6,250,000 is over the limit
                    // and they are removed.
                    if (dis_sq<=2000f*2000f){
                        // Reusing the id overwrites last tick's entry, so the multiplier stays 0.9
                        // and does not compound to 0.81.
                        zero.getMutableStats().getHullDamageTakenMult().modifyMult(id,0.9f);
                        zero.getMutableStats().getShieldDamageTakenMult().modifyMult(id,0.9f);
                        zero.getMutableStats().getArmorDamageTakenMult().modifyMult(id,0.9f);
                        // The return skips the unmodify lines below; those run only when zero's
                        // ship is out of range.
                        return;
                    }
                    zero.getMutableStats().getHullDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getShieldDamageTakenMult().unmodify(id);
                    zero.getMutableStats().getArmorDamageTakenMult().unmodify(id);
                }
            }
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect,
            AfterShipCreationSkillEffect
    {

        public void apply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s, float v) {
        }

        public void unapply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s) {
        }


        @Override
        public void applyEffectsAfterShipCreation(ShipAPI shipAPI, String id) {
            if (!shipAPI.hasListenerOfClass(Mimikko_ariana_4_level2_listener.class)) {
                shipAPI.addListener(new Mimikko_ariana_4_level2_listener(shipAPI));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI shipAPI, String id) {
            shipAPI.removeListenerOfClass(Mimikko_ariana_4_level2_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "向着}零}指挥的舰船航行时，获得额外}100%}加速度和}25su/s}的最大航速加成";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);

            tooltipMakerAPI.addPara(mmGetTxt("Mimikko_ariana_2_Level2_1"), 0, tc, Mimikko_color.MIMIKKO_ZERO,
                    new String[]{
                            mmGetTxt("Mimikko_ariana_2_Level2_1_h"),
                            mmGetTxt("Mimikko_ariana_2_Level2_1_h2"),
                            mmGetTxt("Mimikko_ariana_2_Level2_1_h3")
                    });

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    /**
     * Runs on the holder's ship. While the holder's velocity points at zero's ship, it doubles
     * acceleration and adds 25 to top speed.
     */
    public static class Mimikko_ariana_4_level2_listener implements AdvanceableListener {


        protected ShipAPI ship;

        protected ShipAPI zero;

        private float time = 0;
        private float time_interv = 1f;
        /**
         * Fixed origin vector; measuring both angles from it makes getAngleInDegrees give the
         * heading of each vector.
         */
        protected final Vector2f z1 = new Vector2f(0,0);
        private final String id = "Mimikko_ariana_4_level2";

        public Mimikko_ariana_4_level2_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine()==null){
                return;
            }
            if (!ship.isAlive()){
                ship.removeListenerOfClass(this.getClass());
                return;
            }

            // This listener never resets time, so after the first second the heading check below
            // runs on every frame.
            time += amount;


            if (time>=time_interv){

                PersonAPI zero_person = Mimikko_tools.getPersonWithID("Mimikko_zero",Global.getSector());

                if (zero_person!=null){
                    zero = Global.getCombatEngine().getFleetManager(FleetSide.PLAYER).getShipFor(zero_person);
                }else{
                    zero = null;
                }

                if (zero!=null){
                    // Boost only while the velocity points within 10 degrees of the direction to zero's ship
                    Vector2f fx = new Vector2f();
                    // fx becomes the vector from this ship to zero's ship.
                    Vector2f.sub(zero.getLocation(),ship.getLocation(),fx);
                    float a1 = Misc.getAngleInDegrees(z1,fx);
                    // Example: zero lies at a heading of 85 degrees and the ship moves at 92. The
                    // difference is 7, so the boost applies. Moving at 100 gives 15, and the boost
                    // is removed.
                    float a2 = Misc.getAngleInDegrees(z1,ship.getVelocity());

                    // Both angles are headings of vectors drawn from the origin z1, so only their
                    // difference matters, taken either side of 0/360.
                    if (Misc.getAngleDiff(a1,a2)<=10){
                        // +100% doubles acceleration, and the flat +25 is added to top speed
                        // alongside its other modifiers.
                        ship.getMutableStats().getAcceleration().modifyPercent(id,100f);
                        ship.getMutableStats().getMaxSpeed().modifyFlat(id,25f);
                        return;
                    }
                }
                // Reached when zero's ship is not found or the heading is off, so the bonus lasts
                // only while the ship keeps steering toward zero.
                ship.getMutableStats().getAcceleration().unmodify(id);
                ship.getMutableStats().getMaxSpeed().unmodify(id);


            }

        }



    }

    public static class Level3 extends BaseSkillEffectDescription implements ShipSkillEffect,
            AfterShipCreationSkillEffect
    {

        public void apply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s, float v) {
        }

        public void unapply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s) {
        }


        @Override
        public void applyEffectsAfterShipCreation(ShipAPI shipAPI, String id) {
            if (!shipAPI.hasListenerOfClass(Mimikko_ariana_4_level3_listener.class)) {
                shipAPI.addListener(new Mimikko_ariana_4_level3_listener(shipAPI));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI shipAPI, String id) {
            shipAPI.removeListenerOfClass(Mimikko_ariana_4_level3_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "使来自}零和玩家}指挥舰船的战机在自身}1500su}以内获得}+20%}的时间流速";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);

            // Below skill level 2, this paragraph is drawn dim: the text and the highlights.
            Color skillColor = Mimikko_color.MIMIKKO_ZERO;
            // Below level 2, both the body and highlight colors switch to the inherited dim
            // colors. Because tc is an inherited field, it is reassigned on this instance after
            // init.
            if (mutableCharacterStatsAPI.getSkillLevel("Mimikko_ariana_4")<2){
                tc = dtc;
                skillColor = dhc;
            }

            tooltipMakerAPI.addPara(mmGetTxt("Mimikko_ariana_4_Level3_1"), 0, tc, skillColor,
                    new String[]{
                            mmGetTxt("Mimikko_ariana_4_Level3_1_h"),
                            mmGetTxt("Mimikko_ariana_4_Level3_1_h2"),
                            mmGetTxt("Mimikko_ariana_4_Level3_1_h3"),
                            mmGetTxt("Mimikko_ariana_4_Level3_1_h4")
                    });

        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
    /**
     * Runs on the holder's ship. About once a second it attaches or refreshes a buff listener on
     * each nearby fighter with owner 0.
     */
    public static class Mimikko_ariana_4_level3_listener implements AdvanceableListener{
        private final String id = "Mimikko_ariana_4_level3";

        protected ShipAPI ship;
        private float time=0;
        private final float time_interv = 1f;

        public Mimikko_ariana_4_level3_listener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine()==null){
                return;
            }
            if (!ship.isAlive()){
                ship.removeListenerOfClass(this.getClass());
                return;
            }
            time+=amount;
            if (time>=time_interv){
                time = 0;

                // The 1500 radius is passed to Mimikko_tools.getNearbyWings; any returned ship
                // whose owner is not 0 is skipped.
                for (ShipAPI fighter:Mimikko_tools.getNearbyWings(ship,1500f)){
                    if (fighter.getOwner()!=0){
                        continue;
                    }
                    // A fighter gets only one buff listener. Later passes just reset its timer, so
                    // its source ship stays whichever holder reached it first.
                    if (!fighter.hasListenerOfClass(Mimikko_ariana_4_level3_fighter_listener.class)){
                        fighter.addListener(new Mimikko_ariana_4_level3_fighter_listener(fighter,ship));
                    }else{
                        List<Mimikko_ariana_4_level3_fighter_listener> listenerList = fighter.getListeners(Mimikko_ariana_4_level3_fighter_listener.class);
                        // get(0) relies on the check above: in this branch the fighter has at
                        // least one listener of this class.
                        Mimikko_ariana_4_level3_fighter_listener listener = listenerList.get(0);
                        listener.refresh();
                    }

                }
            }
        }
    }
    /**
     * Runs on a single fighter. For up to 2 seconds after the last refresh, it copies half of the
     * source ship's ballistic and energy range bonuses, adds 10% damage against four hull sizes
     * and draws jitter. After that it strips these modifiers and removes itself.
     */
    public static class Mimikko_ariana_4_level3_fighter_listener  implements AdvanceableListener{
        private final String id = "Mimikko_ariana_4_level3_fighter_listener";

        protected ShipAPI ship;
        protected ShipAPI sourceship;
        /**
         * Jitter key for this listener instance, so the setJitter calls each frame keep updating
         * the same effect.
         */
        public Object KEY_SHIP = new Object();
        private final Color c1 = new Color(2, 225, 255, 115);;
        private final Color c2 = new Color(0, 158, 180);
        private float time=0;
        private final float time_interv = 1f;

        public Mimikko_ariana_4_level3_fighter_listener(ShipAPI ship,ShipAPI sourceship) {
            this.ship = ship;
            this.sourceship = sourceship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine()==null){
                return;
            }
            // When either the fighter or the ship that granted the buff dies, the buff ends at
            // once: the else branch below clears the stats and removes this listener.
            if (!ship.isAlive()||!sourceship.isAlive()){
                time = Float.MAX_VALUE;
            }
            // The holder refreshes about every second, so time stays near or below 1 while the
            // fighter is in range. After the fighter leaves range, it passes 2 within roughly one
            // to two seconds.
            time+=amount;
            // Keep the buff for 2 seconds after the last refresh, then clear it
            if (time<=2f){
                // Modifiers are rebuilt every frame from the source's current values, so changes
                // to the holder's range bonuses reach the fighter straight away.
                float val = sourceship.getMutableStats().getEnergyWeaponRangeBonus().getFlatBonus();
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyFlat(id,val*0.5f);
                val = sourceship.getMutableStats().getEnergyWeaponRangeBonus().getMult();
                // Halves the multiplier's distance from 1: a 1.4 multiplier gives 1+(0.4*0.5)=1.2,
                // and 1 stays 1. Likewise a flat 100 gives 50, and a percent of 20 gives 10.
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyMult(id,1+(val-1)*0.5f);
                val = sourceship.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod();
                ship.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent(id,val*0.5f);
                val = sourceship.getMutableStats().getBallisticWeaponRangeBonus().getFlatBonus();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyFlat(id,val*0.5f);
                val = sourceship.getMutableStats().getBallisticWeaponRangeBonus().getMult();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyMult(id,1+(val-1)*0.5f);
                val = sourceship.getMutableStats().getBallisticWeaponRangeBonus().getPercentMod();
                ship.getMutableStats().getBallisticWeaponRangeBonus().modifyPercent(id,val*0.5f);

                ship.getMutableStats().getDamageToFighters().modifyPercent(id,10f);
                ship.getMutableStats().getDamageToCruisers().modifyPercent(id,10f);
                ship.getMutableStats().getDamageToCapital().modifyPercent(id,10f);
                ship.getMutableStats().getDamageToFrigates().modifyPercent(id,10f);
                // Both jitter calls repeat every frame while the buff lasts, which keeps the glow
                // on the fighter.
                ship.setJitter(KEY_SHIP,c1,1f,5,0,4f);
                ship.setJitterUnder(KEY_SHIP, c2, 1f, 10, 0f, 8f);
            }else{
                // A single unmodify(id) per stat clears the flat, multiplier and percent entries
                // set above.
                ship.getMutableStats().getEnergyWeaponRangeBonus().unmodify(id);
                ship.getMutableStats().getBallisticWeaponRangeBonus().unmodify(id);

                ship.getMutableStats().getDamageToFighters().unmodify(id);
                ship.getMutableStats().getDamageToCruisers().unmodify(id);
                ship.getMutableStats().getDamageToCapital().unmodify(id);
                ship.getMutableStats().getDamageToFrigates().unmodify(id);

                // Once this listener is removed, the next holder pass finds none on this fighter
                // and adds a fresh one with time 0.
                ship.removeListenerOfClass(this.getClass());
            }

        }

        /**
         * Called by the holder's listener; private access works because nested classes of the same
         * outer class can reach each other's private members.
         */
        private void refresh(){
            time = 0;
        }
    }

    /**
     * Level 4 only describes itself: it has no listener and empty apply and unapply, so it changes
     * no ship stats here.
     */
    public static class Level4 extends BaseSkillEffectDescription implements ShipSkillEffect
    {

        public void apply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s, float v) {
        }

        public void unapply(MutableShipStatsAPI mutableShipStatsAPI, ShipAPI.HullSize hullSize, String s) {
        }

        @Override
        public String getEffectDescription(float level) {
            return "广域目标反馈已开启";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI mutableCharacterStatsAPI, SkillSpecAPI skillSpecAPI, TooltipMakerAPI tooltipMakerAPI, float v) {
            init(mutableCharacterStatsAPI, skillSpecAPI);

            tooltipMakerAPI.addPara(mmGetTxt("Mimikko_ariana_4_Level4_1"), 0, tc, Mimikko_color.MIMIKKO_ZERO,
                    new String[]{
                            mmGetTxt("Mimikko_ariana_4_Level4_1_h")
                    });
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }
}
