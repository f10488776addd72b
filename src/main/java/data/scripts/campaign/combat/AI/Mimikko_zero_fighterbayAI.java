/*
 * Runs a carrier module as its own AI, steered by its parent station. On the first live frame it
 * finds the parent and a controller weapon on the parent whose slot id contains "CO" and this
 * module's station slot id. It also registers one glow renderer per ship. Each frame, while the
 * controller's group is the parent's selected group, the module follows the parent's target, and
 * each press of the controller's fire toggles whether fighters engage or pull back. The AI and
 * renderer share state only through the ship's custom data keys
 * "mimikko_shipai_override_weaponselect" and "mimikko_shipai_override_engage".
 */
package data.scripts.campaign.combat.AI;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

//空载战机插件AI
public class Mimikko_zero_fighterbayAI implements ShipAIPlugin {

    /**
     * The module hull this AI drives; the parent station and controller weapon are found from it
     * in advance().
     */
    private final ShipAPI ship;
    /**
     * Created once and returned as is; nothing here changes it after construction.
     */
    ShipAIConfig config;

    public Mimikko_zero_fighterbayAI(ShipAPI ship) {
        this.ship = ship; //初始化AI插件的配置
        this.config = new ShipAIConfig();
    }

    @Override
    public ShipAIConfig getConfig() {
        return config;
    }

    @Override
    public void setDoNotFireDelay(float amount) {
    }

    // 当战舰的输入变化的时候调用（比如舰船的武器组变化）
    @Override
    public void forceCircumstanceEvaluation() {
    }

    /**
     * Used as the modifier key for fighter wing range, so each frame's modifyPercent replaces the
     * value set under the same key instead of stacking.
     */
    String id = "Mimikko_zero_fighterbayAI";//id添加
    /**
     * Set to true before any check below, so a failed lookup is never retried; later frames fall
     * through to the null check and show the error text.
     */
    boolean init = false;//初始化
    WeaponAPI controllerWeapon = null;//控制武器组
    ShipAPI parent = null;//战舰

    /**
     * Carries the target between selections: when the controller group is selected again, the
     * parent is first given this stored target, and then the value follows the parent's target.
     */
    ShipAPI target;//公用目标
    /**
     * Toggled once per press of the controller weapon and published for the renderer; false means
     * fighters are pulled back.
     */
    boolean engage = false;//攻击启用
    /**
     * Edge latch: true while the controller weapon is firing, so a held trigger counts as one
     * press.
     */
    boolean firekey = false;//攻击启用辅助1
    boolean weapongroupselectkey = false;//攻击启用辅助2
    /**
     * True from the frame the controller group is selected until the frame after it is deselected;
     * its rising edge pushes the stored target to the parent.
     */
    boolean weapongroupkey = false;//攻击启用辅助3

    /**
     * Holds the renderer only when it was registered with the engine.
     */
    Mimikko_zeroship_render_1 render = null;//外观渲染

    @Override
    public void advance(float amount) {
        // A dead module keeps whatever target, range and pull-back settings it last had.
        if (!ship.isAlive()) {
            return;
        }      //1：控制舰生命期初始化

        if (!init) {//首先查看舰载机舰的存活心路历程
            init = true;
            if (!ship.isAlive()) {
                return;
            }
            parent = ship.getParentStation();//获取战舰

            if (parent==null || !parent.isAlive()) {
                Global.getLogger(this.getClass()).error("初始化航母模块AI失败，模块没有母舰");
                return;
            }
            // Called before the station slot is read below.
            ship.ensureClonedStationSlotSpec();//插槽复制情况判断添加
            String stationSlotId = ship.getStationSlot().getId();

            //空载战机舰寻找控制器武器
            for (WeaponAPI weapon : ship.getParentStation().getAllWeapons()) {//对母舰全武器进行情况判定
                // The first slot whose id contains both parts wins. For example, a module on slot
                // "WS01" would match a parent slot "CO_WS01".
                if (weapon.getSlot().getId().contains("CO") && weapon.getSlot().getId().contains(stationSlotId)) {
                    controllerWeapon = weapon;//控制器武器获取
                    break;
                }
            }
            // Only logged; the null check after this block then stops every frame with floating
            // error text.
            if (controllerWeapon == null) {
                Global.getLogger(this.getClass()).error("初始化航母模块AI失败，找不到武器");
            }

            // The flag is stored on the ship, not on this object, so a new AI instance for the
            // same ship won't add a second renderer.
            if (!ship.getCustomData().containsKey("mimikko_zeroship_fighterbayinit")) {//2：初始化并对模块是否初始化进行至关重要的判定

                ship.setCustomData("mimikko_zeroship_fighterbayinit", true);

                // This return ends only this frame's advance; init is already true, so control
                // runs normally from the next frame.
                if (ship.getVariant().hasHullMod("mimikko_zero_aircraft_hullmod0")) {//带有该船插的模块不加载渲染
                    return;
                }

                //无论控制器是否找到都加载渲染
                if (true) {
                    Mimikko_zeroship_render_1 newRender = new Mimikko_zeroship_render_1(ship);
                    // The plugin is registered and kept only when a sprite matched the hull id
                    // (checkSprite() is true), since render() draws both sprites unchecked.
                    if (newRender.checkSprite()) {
                        Global.getCombatEngine().addLayeredRenderingPlugin(newRender);
                        render = newRender;
                    }
                }

            }

        }
        // Reached every frame after a failed setup, so the floating "错误" text keeps reappearing
        // over the module.
        if (controllerWeapon == null || parent == null) {
            Global.getCombatEngine().addFloatingText(ship.getLocation(), "错误", 10f, Misc.getTextColor(), ship, 10, 1);
            return;
        }

        // A 0% modifier under the same key replaces an earlier 50%, so switching the parent to AI
        // control removes the bonus.
        if (parent.getShipAI()!=null) {//母舰由AI控制时不加成战机航程，否则加成50%
            ship.getMutableStats().getFighterWingRange().modifyPercent(id, 0.0f);
        } else {
            ship.getMutableStats().getFighterWingRange().modifyPercent(id, 50.0f);
        }
        // Group objects are compared by reference: the parent's selected group against the group
        // that holds the controller weapon.
        if (parent.getSelectedGroupAPI() == parent.getWeaponGroupFor(controllerWeapon)) {//对位于控制组的情况进行判定
            weapongroupselectkey = true;
            // This runs only on the first selected frame, so the stored target overrides the
            // parent's target once; after that the parent's choice is read back each frame.
            if (!weapongroupkey) {
                weapongroupkey = true;
                parent.setShipTarget(target);//攻击目标
            }
            target = parent.getShipTarget();//目标捕获

        } else {//其余状况
            weapongroupselectkey = false;
        }

        // Written before the reset below, so on the frame the group is deselected the published
        // value is still true and drops to false one frame later.
        ship.setCustomData("mimikko_shipai_override_weaponselect", weapongroupkey);
        if (weapongroupkey && parent.getSelectedGroupAPI() != parent.getWeaponGroupFor(controllerWeapon)) {
            weapongroupkey = false;
        }
        // A rising edge toggles engage. Holding fire for 30 frames toggles once; releasing and
        // pressing again toggles back.
        if (!firekey && controllerWeapon.isFiring()) {//攻击启用情况
            firekey = true;
            engage = !engage;
        }

        if (firekey && !controllerWeapon.isFiring()) {
            firekey = false;
        }

        ship.setCustomData("mimikko_shipai_override_engage", engage);

        // target stays null if the controller group was never selected, which clears both targets.
        ship.setShipTarget(target);//设置攻击目标
        ship.setForceCarrierTarget(target);
        // Fighters are held back whenever engage is false, including the default state.
        ship.setPullBackFighters(!engage);
    }

    //判断战舰是否需要改装的AI方法，对于舰载机，它总是false
    @Override
    public boolean needsRefit() {
        return false;
    }

    /**
     * A fresh flag set that nothing in this class changes.
     */
    ShipwideAIFlags flags = new ShipwideAIFlags();

    @Override
    public ShipwideAIFlags getAIFlags() {
        return flags;
    }

    @Override
    public void cancelCurrentManeuver() {
        //此处闲置
    }

    //渲染
    public class Mimikko_zeroship_render_1 extends BaseCombatLayeredRenderingPlugin {
        /**
         * The module whose location, facing, wings and custom data drive the drawing.
         */
        public ShipAPI ship;
        public CombatEngineAPI engine;
        /**
         * Drawn with color_base and fademult_1; glow2 is drawn on top with color_select and
         * fademult_2.
         */
        public SpriteAPI mimikko_zeroship_glow = null;
        public SpriteAPI mimikko_zeroship_glow2 = null;
        public Color color_1 = new Color(92, 212, 255, 255);//blue
        public Color color_2 = new Color(116, 255, 193, 255);//green
        public Color color_3 = new Color(225, 116, 255, 255);//purple
        public Color color_4 = new Color(255, 111, 111);//red，无战机联队时的警告色
        /**
         * Current tint of the first glow; advance() rewrites it from the AI flags and wing count.
         */
        public Color color_base = new Color(92, 231, 255, 255);//实时颜色变化
        /**
         * Current tint of the second glow, the one that only shows while the controller group is
         * selected.
         */
        public Color color_select = new Color(255, 255, 255, 255);//选中控制组时的颜色

        /**
         * Once set, isExpired() returns true.
         */
        public boolean should_down = false;//为true时渲染移除

        /**
         * render() reads only the y component: alpha = color alpha * y / 100, so y = 50 gives 255
         * * 50 / 100 = 127.
         */
        public Vector2f fademult_1 = new Vector2f(0f, 0f);//贴图淡入淡出
        public Vector2f fademult_2 = new Vector2f(0f, 0f);

        //确定渲染层与战舰ID后加载载机渲染贴图
        public Mimikko_zeroship_render_1(ShipAPI ship) {
            this.ship = ship;
            // layer is the base class field that tells the engine which layer to call render() on.
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;

            // Both layers use the same sprite for a part. A hull id not listed here leaves both
            // sprites null, so checkSprite() returns false.
            switch (ship.getHullSpec().getBaseHullId()) {//获取各部位id
                case "mimikko_zeroship_fighterbay_left1":
                    mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow1");//确定对应部位
                    mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow1");
                    break;
                case "mimikko_zeroship_fighterbay_left2":
                    mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow2");
                    mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow2");
                    break;
                case "mimikko_zeroship_fighterbay_right1":
                    mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow3");
                    mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow3");
                    break;
                case "mimikko_zeroship_fighterbay_right2":
                    mimikko_zeroship_glow = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow4");
                    mimikko_zeroship_glow2 = Global.getSettings().getSprite("fx", "mimikko_zeroship_glow4");
                    break;
            }
        }

        @Override
        public boolean shouldPause() {
            // Re-reads the engine on every call instead of keeping the one from construction.
            engine = Global.getCombatEngine();//核心加载
            if (engine == null) {
                return true;//engine（核心）加载失败
            }
            if (engine.isPaused()) {
                return true;//战斗暂停
            }
            if (!engine.isEntityInPlay(ship)) {
                return true;//舰船不在场时暂停
            }
            return false;
        }

        @Override
        public float getRenderRadius() {//相关渲染参数
            // A very large radius so the engine keeps calling render() wherever the view is.
            return Float.MAX_VALUE;
        }

        @Override
        public boolean isExpired() {//消失判定
            return should_down;
        }

        /**
         * Per-frame copies of the AI's custom data flags; they are read back from custom data,
         * never set directly by the AI object.
         */
        boolean weapongroupkey = false;
        boolean engage = false;

        @Override
        public void advance(float amount) {
            if (shouldPause()) {
                return;
            }
            // Sprites are only set in the constructor, so a hull without a matching sprite never
            // gets past this check.
            if (!checkSprite()) {
                return;
            }

            // The plugin is marked expired, but the rest of this frame's update still runs.
            if (!ship.isAlive()) {
                should_down = true;//消除判定
            }
            engine = Global.getCombatEngine();

            // Defaults both keys before the AI has written them, so the unboxing casts below never
            // see null.
            if (!ship.getCustomData().containsKey("mimikko_shipai_override_weaponselect")) {
                ship.setCustomData("mimikko_shipai_override_weaponselect", false);
                ship.setCustomData("mimikko_shipai_override_engage", false);
            }

            weapongroupkey = (boolean) ship.getCustomData().get("mimikko_shipai_override_weaponselect");

            engage = (boolean) ship.getCustomData().get("mimikko_shipai_override_engage");

            // While the controller group is selected, the second glow is driven by setflash. The
            // tints show purple when engaged, and green over blue when not.
            if (weapongroupkey) {
                fademult_2 = Mimikko_tools.setflash(50, 200f, .2f, fademult_2);
                if (engage) {
                    color_select = color_3;//攻击启用
                    color_base = color_3;
                } else {//攻击不启用
                    color_select = color_2;//版本色
                    color_base = color_1;//版本色
                }
            } else {
                // The step scales with frame time: at 60 fps, amount ≈ 0.0167, so the step is
                // about 0.83.
                fademult_2 = Mimikko_tools.setdaker(amount * 50f, fademult_2);
            }

            // Checked after the selection colors, so red overrides them whenever the variant has
            // no wings.
            if (ship.getVariant().getWings().size() == 0) {
                color_base = color_4;//预警：适用无挂载舰载机战舰
                color_select = color_4;
            }

            // The first glow's fade value is updated every frame, whatever the selection state.
            fademult_1 = Mimikko_tools.setflash(50, 200f, .2f, fademult_1);
        }

        /**
         * Only glow is tested; every constructor branch sets glow and glow2 together.
         */
        public Boolean checkSprite() {
            if (mimikko_zeroship_glow != null) {
                return true;
            }
            return false;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {

            // Draws a 256×256 textured quad centred on the ship. Translating first, then rotating
            // by facing − 90°, turns it about the ship's centre so an upward-pointing sprite lines
            // up with the ship's facing.
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_zeroship_glow.bindTexture();
            GL11.glColor4ub((byte) color_base.getRed(),
                    (byte) color_base.getGreen(),
                    (byte) color_base.getBlue(),
                    (byte) (color_base.getAlpha() * fademult_1.y / 100f));
            GL11.glTranslatef(ship.getLocation().x, ship.getLocation().y, 0);
            GL11.glRotatef(ship.getFacing() - 90f, 0, 0, 1);
            GL11.glEnable(GL11.GL_BLEND);
            // Vertex order bottom-left, bottom-right, top-left, top-right makes two triangles that
            // cover the quad.
            GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex2f(-128, -128);
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex2f(128, -128);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex2f(-128, 128);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex2f(128, 128);
            GL11.glEnd();
            // Popping restores the matrix so the second pass starts from the same transform.
            GL11.glPopMatrix();
            // The second pass uses the same geometry with glow2, color_select and fademult_2.
            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            mimikko_zeroship_glow2.bindTexture();
            GL11.glColor4ub((byte) color_select.getRed(),
                    (byte) color_select.getGreen(),
                    (byte) color_select.getBlue(),
                    (byte) (color_select.getAlpha() * fademult_2.y / 100f));
            GL11.glTranslatef(ship.getLocation().x, ship.getLocation().y, 0);
            GL11.glRotatef(ship.getFacing() - 90f, 0, 0, 1);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
            GL11.glTexCoord2f(0, 0);
            GL11.glVertex2f(-128, -128);
            GL11.glTexCoord2f(1, 0);
            GL11.glVertex2f(128, -128);
            GL11.glTexCoord2f(0, 1);
            GL11.glVertex2f(-128, 128);
            GL11.glTexCoord2f(1, 1);
            GL11.glVertex2f(128, 128);
            GL11.glEnd();
            GL11.glPopMatrix();
        }

    }

}
