/*
 * A piloted-ship skill that scales the ship's damage by the level of the enemy captain it hits.
 * After ship creation, Level1 passes the ship to two Mimikko_combatrelayadder helpers and attaches
 * one mimikko_yurika_1_skill1_listener. On each hit against a ship with a captain, that listener
 * adds a percentage bonus to the hit's damage: 3 percent per captain level when the hit does not
 * strike a shield, and 1.5 percent per level on shield hits. Level2 only supplies a tooltip,
 * greyed out until the second level is learned, and its ship hooks are empty.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import org.lwjgl.util.vector.Vector2f;

public class Mimikko_yurika_1 {

    /**
     * Skill id that Level2's tooltip checks to decide whether the second level is learned.
     */
    public final static String SKILL_ID = "Mimikko_yurika_1";
    /**
     * Extra damage percent per enemy captain level on shield hits.
     */
    public final static float DAMAGEEFFECT =1.5f;
    /**
     * Extra damage percent per enemy captain level on hits that do not strike a shield.
     */
    public final static float DAMAGEEFFECT2 =3f;

    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }
        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            Mimikko_combatrelayadder.addCommenRelayAdder(ship);
            Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
            // The class check keeps one damage listener per ship when this runs again for the same
            // ship.
            if(!ship.hasListenerOfClass(mimikko_yurika_1_skill1_listener.class)){
                ship.addListener(new mimikko_yurika_1_skill1_listener(ship));}
        }
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {

        }

        @Override
        public String getEffectDescription(float level) {
            return "哼，与本魔王大人决斗的勇者在哪里？";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            Mimikko_tools.addPartmodskilldes(info);
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level1_1"), 0.0f, Mimikko_color.MIMIKKO_YURIKA,
                    tc, new String[]{});
            // The highlighted 1.5% matches DAMAGEEFFECT, the shield-hit rate, so the template and
            // that constant must change together.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level1_2"), 0.0f, tc, Mimikko_color.MIMIKKO_YURIKA,
                    "1.5%");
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
     * Damage-dealt modifier bound to one ship; it returns its id when it changed a hit's damage
     * and null when it left the hit alone.
     */
    public static class mimikko_yurika_1_skill1_listener implements DamageDealtModifier {
        private String id= "mimikko_yurika_1_skill1_listener";
        private ShipAPI ship;
        public mimikko_yurika_1_skill1_listener(ShipAPI ship){
            this.ship=ship;
        }
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only ship targets are handled; any other combat entity returns null and keeps its
            // damage.
            if(target instanceof ShipAPI){
                ShipAPI emyship=(ShipAPI) target;
                PersonAPI p=emyship.getCaptain();
                // A target ship without a captain gets no bonus.
                if(p==null){
                    return null;
                }
                // Example: an enemy captain at level 6 gives 3 * 6 = 18 percent on a non-shield
                // hit and 1.5 * 6 = 9 percent on a shield hit.
                float EMYLEVEL=p.getStats().getLevel();
                if(!shieldHit){
                    damage.getModifier().modifyPercent(id,DAMAGEEFFECT2*EMYLEVEL);
                    return id;
                }else{
                    damage.getModifier().modifyPercent(id,DAMAGEEFFECT*EMYLEVEL);
                    return id;
                }
            }else {
                return null;
            }
        }
    }

    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect{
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
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Until the skill reaches level two, the text color is switched to the inherited
            // disabled color so the unlearned level reads as inactive; the highlight color stays
            // MIMIKKO_YURIKA.
            if(stats.getSkillLevel(SKILL_ID)<2f){
                tc=dtc;
            }
            // Both highlighted values come from the localized text table, so the displayed figures
            // are kept there rather than in this class.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level2_1"), 0.0f, tc,
                    Mimikko_color.MIMIKKO_YURIKA,new String[]{
                            Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level2_1_h"),
                            Mimikko_tools.mmGetTxt("Mimikko_yurika_1_Level2_1_h2")});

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
