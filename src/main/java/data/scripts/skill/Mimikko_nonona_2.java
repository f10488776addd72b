/*
 * Defines a two-level skill for the ship its holder pilots. Level 1 reads the hull's base cargo
 * and fuel capacity through the ship's other modifiers and turns them into missile ammo and
 * missile damage percent bonuses, then multiplies cargo and fuel to zero. Its tooltip repeats that
 * arithmetic for the fleet member captained by the person with a fixed ID. Level 2 attaches a
 * damage-taken listener after ship creation. On each high-explosive hit of 500 or more, the
 * listener spawns a fragmentation explosion scaled to the hit and adds a rendering plugin that
 * draws a rotating, fading glow at the hit point.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_nonona_2 {
    /**
     * Used as the modifier key for zeroing cargo and fuel, kept apart from the engine-supplied id,
     * and as the skill ID when the Level 2 tooltip checks the skill level.
     */
    public static final String SKILL_ID = "Mimikko_nonona_2";

    /**
     * All of Level 1's effect happens in apply and unapply on ship stats; its after-creation hooks
     * do nothing.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Without a variant there is no hull spec to read, so nothing is modified.
            if (stats.getVariant() == null){
                return;
            }
            ShipVariantAPI v = stats.getVariant();
            // Capacities come from the hull spec, so the base values ignore any current stat
            // changes until computeEffective applies them.
            float c = v.getHullSpec().getCargo();
            float f = v.getHullSpec().getFuel();
            // With no other cargo or fuel modifiers, a 300 cargo / 200 fuel hull gives ammo 300
            // and damage 200. That means +30% missile ammo and +10% missile damage, or +5% damage
            // if civilian. A zeroing left from an earlier apply is removed before the reads.
            stats.getCargoMod().unmodify(SKILL_ID);
            stats.getFuelMod().unmodify(SKILL_ID);
            float ammo = stats.getCargoMod().computeEffective(c);//get cargo bonus
            float damage = stats.getFuelMod().computeEffective(f);//get fuel bonus
            // Only the fuel-derived figure is halved; the ammo bonus is the same on every hull.
            if (isCivilian(stats)){//check (very-)civilian
                damage *= 0.5f;//get half effect on civilian ships
            }
            // Both bonuses are keyed by the engine's id so unapply can remove exactly them.
            stats.getMissileAmmoBonus().modifyPercent(id, 0.1f * ammo);//max cargo *0.1 missile ammo
            stats.getMissileWeaponDamageMult().modifyPercent(id, 0.05f * damage); // max fuel *0.05 missile damage
            //delete cargo fuel bonus
            stats.getCargoMod().modifyMult(SKILL_ID, 0f);
            stats.getFuelMod().modifyMult(SKILL_ID, 0f);
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // Removes both missile bonuses under the engine id and the zeroing under SKILL_ID,
            // which restores cargo and fuel.
            stats.getMissileWeaponDamageMult().unmodify(id);
            stats.getCargoMod().unmodify(SKILL_ID);
            stats.getFuelMod().unmodify(SKILL_ID);
            stats.getMissileAmmoBonus().unmodify(id);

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
            // init runs first so the inherited colours tc, hc and dtc used below are set.
            init(stats, skill);
            LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_NONONA, Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h"), Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h2"));
            label.setHighlight(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h"), Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h2"));
            label.setHighlightColors(hc, Mimikko_color.MIMIKKO_YURIKA);
            // The shown rates are fixed strings that mirror the 0.1 and 0.05 factors in apply;
            // change them together.
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_2"), 0f, tc, Mimikko_color.MIMIKKO_NONONA, "0.1%");

            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_3"), 0f, tc, Mimikko_color.MIMIKKO_NONONA,"0.05%");
            label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_3_i"), 0f, dtc, Mimikko_color.MIMIKKO_NONONA);
            label.italicize();
            // current bonus of the ship captained by nonona
            if(Global.getSector()!=null){
                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
                FleetMemberAPI member = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);

                // A null member means no ship in the player fleet has that captain, and the
                // live-bonus line is skipped.
                if(member!=null){
                    if (member.getVariant() == null){
                        return;
                    }

                    ShipVariantAPI v = member.getVariant();
                    float c = v.getHullSpec().getCargo();
                    float f = v.getHullSpec().getFuel();
                    // Works on the createCopy result with its SKILL_ID modifier stripped, so the
                    // capacity matches what apply read before zeroing.
                    StatBonus stat1 = member.getStats().getCargoMod().createCopy();
                    stat1.unmodify(SKILL_ID);
                    float ammo = stat1.computeEffective(c);//get cargo bonus
                    StatBonus stat = member.getStats().getFuelMod().createCopy();
                    stat.unmodify(SKILL_ID);
                    float damage = stat.computeEffective(f);//get fuel bonus

                    // The int casts truncate: 205 cargo gives 20.5 and shows "+20%", and 300 fuel
                    // gives 15 and shows "+15%".
                    info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_4"), 5f, tc, Mimikko_color.MIMIKKO_NONONA, "+"+(int)(0.1f*ammo) + "%","+"+(int)(0.05f*damage)+"%");
                }
            }
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Level 2 changes no stats; its whole effect is the combat listener.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps one listener per ship even if this hook runs again.
            if (!ship.hasListenerOfClass(mimikko_nonona_2_skill2_listener.class)) {
                ship.addListener(new mimikko_nonona_2_skill2_listener(ship));
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(mimikko_nonona_2_skill2_listener.class);
        }

        @Override
        public String getEffectDescription(float level) {
            return "";
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            // Below skill level 2 the main line is drawn in the dim colour. "500" and "50%" match
            // the threshold and the halving in the listener.
            if (stats.getSkillLevel(SKILL_ID) < 2) tc = dtc;
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level2_1"), 0f,
                    tc, Mimikko_color.MIMIKKO_NONONA, "500","50%",Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level2_1_h"));
            LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level2_1_i"), 0f, dtc, Mimikko_color.MIMIKKO_NONONA);
            label.italicize();
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
    
    /**
     * Adds an explosion on qualifying hits but never changes the incoming damage.
     */
    public static class mimikko_nonona_2_skill2_listener implements DamageTakenModifier {
        /**
         * The ship the listener was attached to; it becomes the source of every spawned explosion.
         */
        protected ShipAPI ship;

        public mimikko_nonona_2_skill2_listener(ShipAPI ship) {
            this.ship = ship;

        }

        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Fallback tint, used when param is not a beam, projectile or missile.
            Color c1 = new Color(250, 190, 255);

            // The threshold is inclusive: a 500 HE hit qualifies, a 499 HE hit or a 600 kinetic
            // hit does not.
            if (damage.getDamage() >= 500f && damage.getType().equals(DamageType.HIGH_EXPLOSIVE)) {
                //get color
                if (param instanceof BeamAPI) {
                    BeamAPI beam = (BeamAPI) param;
                    c1 = beam.getFringeColor();
                }
                // A projectile whose spec is null keeps the previous colour.
                if (param instanceof DamagingProjectileAPI) {
                    DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
                    if (proj.getProjectileSpec() != null) {
                        c1 = proj.getProjectileSpec().getFringeColor();
                    }
                }
                // This check runs last, so an object that is both a projectile and a missile takes
                // the missile's explosion colour.
                if (param instanceof MissileAPI) {
                    MissileAPI missile = (MissileAPI) param;
                    c1 = missile.getSpec().getExplosionColor();

                }
                //create explosion
                Global.getCombatEngine().spawnDamagingExplosion(createExplosionSpec(c1, damage.getDamage()), ship, point);
                //create glow
                CombatLayeredRenderingPlugin plugin = new Mimikko_nonona_2_skill2_listener_render(point, damage.getDamage());
                // The explosion and the glow share the hit point and both scale with the same
                // damage value.
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
            }
            // Returning null leaves the hit's damage unmodified.
            return null;
        }



        /**
         * Everything scales linearly with the hit. 500 damage gives radius 75, core 50, max 250
         * and min 125. 1000 damage gives radius 150, core 100, max 500 and min 250. The blast is
         * always fragmentation, whatever the hit's type.
         */
        public DamagingExplosionSpec createExplosionSpec(Color c1, float sourcedamage) {
            float damage = sourcedamage / 2;
            DamagingExplosionSpec spec = new DamagingExplosionSpec(
                    0.5f, // duration
                    75f * sourcedamage / 500, // radius
                    50f * sourcedamage / 500, // coreRadius
                    damage, // maxDamage
                    damage / 2, // minDamage
                    CollisionClass.PROJECTILE_NO_FF, // collisionClass
                    CollisionClass.PROJECTILE_NO_FF, // collisionClassByFighter
                    3f, // particleSizeMin
                    3f, // particleSizeRange
                    0.5f, // particleDuration
                    150, // particleCount
                    new Color(255, 255, 255, 255), // particleColor
                    c1 // explosionColor
            );
            spec.setDamageType(DamageType.FRAGMENTATION);
            spec.setUseDetailedExplosion(true);
            spec.setSoundSetId("explosion_guardian");
            return spec;
        }

        /**
         * Plugin that draws a sprite at the hit point, spinning and fading in then out, and marks
         * itself expired once fully transparent.
         */
        public static class Mimikko_nonona_2_skill2_listener_render extends BaseCombatLayeredRenderingPlugin {
            String id = "Mimikko_nonona_2_skill2_listener_render";
            /**
             * Stays null until the first advance, so shouldPause reports true before then.
             */
            private CombatEngineAPI engine = null;
            float time = 0f;
            Color color_1 = new Color(255, 255, 255);
            Vector2f renderlocation = new Vector2f();
            float sourcedamage = 1f;
            boolean should_expired = false;
            float rotate = 0f;
            /**
             * Opacity on a 0 to 100 scale, applied to color_1's alpha in render.
             */
            float alphamult = 1f;

            /**
             * The sprite is loaded from settings when the plugin is constructed.
             */
            public SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "paragon_nonona_weapon_hit_glow_1");

            public Mimikko_nonona_2_skill2_listener_render(Vector2f renderlocation, float sourcedamage) {
                layer = CombatEngineLayers.ABOVE_PARTICLES;
                this.renderlocation = renderlocation;
                this.sourcedamage = sourcedamage;
            }

            public boolean shouldPause() {
                if (engine == null) {
                    return true;
                }
                if (engine.isPaused()) {
                    return true;
                }
                return false;
            }

            @Override
            public float getRenderRadius() {
                return Float.MAX_VALUE;
            }

            @Override
            public boolean isExpired() {
                return should_expired;
            }

            @Override
            public void advance(float amount) {
                engine = Global.getCombatEngine();
                if (shouldPause()) {
                    return;
                }
                // Rotation advances 60 degrees per second of unpaused time.
                time += amount;
                rotate += amount * 60f;


                // Expiry is checked before the fade step, so the plugin expires on the frame after
                // alphamult reaches 0.
                if (alphamult == 0f) {
                    should_expired = true;
                    return;
                }

                // fade in
                if (time < 0.1f) {
                    // Alpha rises 500 per second only during the first 0.1 s. At a steady 60
                    // frames per second it climbs from 1 to about 50, short of the 100 cap.
                    if (alphamult <= 97f) {
                        alphamult += 500f * amount;
                    } else {
                        alphamult = 100f;
                    }
                }


                // fade out
                if (time >= 0.1f) {
                    // Alpha drops 50 per second and snaps to 0 below 3. From about 50 that takes
                    // roughly 0.95 s, so a glow lasts about one second.
                    if (alphamult >= 3f) {
                        alphamult -= 50f * amount;
                    } else {
                        alphamult = 0;
                    }
                }
            }


            @Override
            public void render(CombatEngineLayers layer, ViewportAPI viewport) {

                // The glow's side length scales with damage: 500 gives 100 units and 1000 gives
                // 200.
                float r = 100f * sourcedamage / 500;

                GL11.glEnable(GL11.GL_TEXTURE_2D);
                sprite1.bindTexture();
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glPushMatrix();
                // The alpha byte is 255 × alphamult / 100, so alphamult 50 gives about 127.
                GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult / 100f));
                GL11.glTranslatef(renderlocation.x, renderlocation.y, 0);

                // Rotation happens after the translation, so the sprite spins around the hit
                // point.
                GL11.glRotatef(rotate, 0.0f, 0.0f, 1f);

                // These four vertices in quad-strip order form one r-by-r square centred on the
                // hit point, with the full texture mapped across it.
                GL11.glBegin(GL11.GL_QUAD_STRIP);
                {
                    GL11.glTexCoord2f(0f, 0f);
                    GL11.glVertex3f(-0.5f * r, -0.5f * r, 0f);

                    GL11.glTexCoord2f(1f, 0f);
                    GL11.glVertex3f(0.5f * r, -0.5f * r, 0f);

                    GL11.glTexCoord2f(0f, 1f);
                    GL11.glVertex3f(-0.5f * r, 0.5f * r, 0f);

                    GL11.glTexCoord2f(1f, 1f);
                    GL11.glVertex3f(0.5f * r, 0.5f * r, 0f);

                }
                GL11.glEnd();
                // Popping restores the transform pushed above, so later rendering is not offset or
                // rotated.
                GL11.glPopMatrix();
            }
        }
    }
}
