/*
 * Shared helpers for the mod: lookups in the settings string table, queries over the combat
 * engine's ship and projectile lists, short-lived rendered combat effects, a temporary firing
 * drone, lookups of people in the player's fleet, and campaign messages. The static helpers keep
 * no state. Only the effect and listener instances hold timers. Once added to combat they are
 * advanced each frame, and they expire or remove themselves when their time runs out. Both fade
 * effects share one timer base whose alpha scales the colour of the vertices they draw.
 */
package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SectorAPI;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_tools {

    // 技能说明文本：读取 strings.json 中 "skill" 分类下的条目
    public static String mmGetTxt(String key) {
        return Global.getSettings().getString("skill", key);
    }

    // 军官技能说明开头的共用段落：与玩家同乘一舰（副指挥时）部分效果会改变
    public static void addPartmodskilldes(TooltipMakerAPI info) {
        // The _when string is passed as the highlighted argument, so the _des text is expected to
        // contain a %s where it appears in the highlight colour.
        info.addPara(mmGetTxt("Mimikko_partmod_des"), 0f, Misc.getGrayColor(), Misc.getHighlightColor(),
                mmGetTxt("Mimikko_partmod_when"));
    }

    // 闪烁：x 为相位，y 为不透明度百分比（0~100），原地修改并返回同一向量
    public static Vector2f setflash(float fadebase, float faderange, float fadespeed, Vector2f fade) {
        // fademult is a triangle wave of the phase. For x in [0,100) it falls from 0.5 at x=0 to 0
        // at x=50, then climbs back towards 0.5. Example: base 50, range 100 and x=25 give mult
        // 0.25 and y=75, while x=0 gives y=100.
        float fademult = Math.abs(fade.getX() % 100f - 50f) / 100f;
        fade.setY(fadebase + faderange * fademult);
        // Values within one unit of either end snap to exactly 100 or 0, so the opacity settles on
        // its limits.
        if (fade.y > 99f) fade.setY(100f);
        if (fade.y < 1f) fade.setY(0f);
        // The phase advances after y is set, so the returned y belongs to the phase passed in. One
        // full cycle takes 100 / fadespeed calls.
        fade.setX(fade.x + fadespeed);
        return fade;
    }

    // 变暗：y 减少 amount，不低于 0，原地修改并返回同一向量
    public static Vector2f setdaker(float amount, Vector2f fade) {
        fade.setY(Math.max(0f, fade.y - amount));
        return fade;
    }

    // 范围内所有阵营的战机（新列表）
    public static List<ShipAPI> getNearbyWings(ShipAPI ship, float range) {
        List<ShipAPI> wings = new ArrayList<>();
        for (ShipAPI other : Global.getCombatEngine().getShips()) {
            if (other != ship && other.isFighter() && Misc.getDistance(ship.getLocation(), other.getLocation()) <= range) {
                wings.add(other);
            }
        }
        return wings;
    }

    // 范围内所有阵营的弹丸与导弹（新列表，调用方可在遍历时移除实体）
    public static List<DamagingProjectileAPI> getNearbyProj(ShipAPI ship, float range) {
        List<DamagingProjectileAPI> projs = new ArrayList<>();
        for (DamagingProjectileAPI proj : Global.getCombatEngine().getProjectiles()) {
            if (Misc.getDistance(ship.getLocation(), proj.getLocation()) <= range) {
                projs.add(proj);
            }
        }
        return projs;
    }

    // 最近的存活敌舰（不含战机），没有时为 null
    public static ShipAPI getNearestEnmship(ShipAPI ship) {
        ShipAPI nearest = null;
        float mindist = Float.MAX_VALUE;
        for (ShipAPI other : Global.getCombatEngine().getShips()) {
            // This skips dead or hulked ships, fighters, ships on the caller's side, and ships
            // whose owner is 100. Because only a strictly smaller distance replaces the current
            // pick, a tie keeps the ship that comes first in the engine list.
            if (!other.isAlive() || other.isHulk() || other.isFighter() || other.getOwner() == ship.getOwner() || other.getOwner() == 100) continue;
            float dist = Misc.getDistance(ship.getLocation(), other.getLocation());
            if (dist < mindist) {
                mindist = dist;
                nearest = other;
            }
        }
        return nearest;
    }

    // 前置模组是否启用："gra" 为 GraphicsLib（shaderLib），其余按模组 id 查询
    public static boolean isModEnable(String alias) {
        String modid = alias;
        if (alias.equals("gra")) modid = "shaderLib";
        return Global.getSettings().getModManager().isModEnabled(modid);
    }

    // 在 from 半径 radius 内生成一架己方临时无人机，在 time 秒内以 weaponId 向 target 开火，之后移除
    public static ShipAPI addDroneattack(CombatEngineAPI engine, ShipAPI source, String weaponId, Vector2f from, float radius, Vector2f target, float time) {
        ShipHullSpecAPI spec = Global.getSettings().getHullSpec("dem_drone");
        ShipVariantAPI v = Global.getSettings().createEmptyVariant("mimikko_droneattack", spec);
        ShipAPI drone = engine.createFXDrone(v);
        drone.setOwner(source.getOwner());
        drone.setCollisionClass(CollisionClass.NONE);
        drone.getLocation().set(Misc.getPointWithinRadius(from, radius));
        drone.setFacing(Misc.getAngleInDegrees(drone.getLocation(), target));
        engine.addEntity(drone);
        // The listener owns the drone's lifetime: once time runs out it removes both itself and
        // the drone, so callers need no cleanup.
        drone.addListener(new Mimikko_droneattack_listener(drone, weaponId, target, time));
        return drone;
    }

    // 无人机每 0.2 秒向目标开火一次，到时移除自身
    public static class Mimikko_droneattack_listener implements AdvanceableListener {
        private final ShipAPI drone;
        private final String weaponId;
        private final Vector2f target;
        private final float time;
        private float elapsed = 0f;
        private float firetime = 0f;

        public Mimikko_droneattack_listener(ShipAPI drone, String weaponId, Vector2f target, float time) {
            this.drone = drone;
            this.weaponId = weaponId;
            // target is stored without a copy, so changing that vector later redirects the
            // following shots.
            this.target = target;
            this.time = time;
        }

        @Override
        public void advance(float amount) {
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine == null || engine.isPaused()) return;
            elapsed += amount;
            // Expiry is checked before firing, so no shot comes on the removal frame, and a time
            // of 0 removes the drone without firing. Example: time 1 gives shots at roughly 0,
            // 0.2, 0.4, 0.6 and 0.8 seconds.
            if (elapsed >= time) {
                drone.removeListener(this);
                engine.removeEntity(drone);
                return;
            }
            firetime -= amount;
            if (firetime <= 0f) {
                // The timer is reset to 0.2 rather than carried over, so frame time past zero is
                // dropped and the real gap is slightly over 0.2 seconds.
                firetime = 0.2f;
                float angle = Misc.getAngleInDegrees(drone.getLocation(), target);
                drone.setFacing(angle);
                engine.spawnProjectile(drone, null, weaponId, new Vector2f(drone.getLocation()), angle, null);
            }
        }
    }

    // 淡入 in 秒、保持 hold 秒、淡出 out 秒后消失的短时特效
    abstract static class Mimikko_fadeeffect extends BaseCombatLayeredRenderingPlugin {
        protected final float in;
        protected final float hold;
        protected final float out;
        protected float time = 0f;

        Mimikko_fadeeffect(float in, float hold, float out) {
            this.in = in;
            this.hold = hold;
            this.out = out;
        }

        // 当前不透明度 0~1
        public float getAlpha() {
            // Example: in 0.2, hold 0.5 and out 0.3 give 0.5 at time 0.1, 1 at time 0.4, and 1 -
            // 0.15/0.3 = 0.5 at time 0.85. At 1.0 the alpha reaches 0. Because time starts at 0
            // and only grows, an in of 0 skips the first branch.
            if (time < in) return time / in;
            if (time < in + hold) return 1f;
            return Math.max(0f, 1f - (time - in - hold) / out);
        }

        @Override
        public boolean isExpired() {
            // This is the same total at which getAlpha reaches 0, so the effect ends just as it
            // becomes invisible.
            return time >= in + hold + out;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused()) return;
            time += amount;
        }
    }

    // 斩击特效：淡入 in 秒、保持 hold 秒、淡出 out 秒后消失
    public static class addCuteffect extends Mimikko_fadeeffect {
        private final float size;
        private final float angle;
        private final Vector2f loc;
        private final Color core;
        private final Color edge;
        private final Vector2f vel;

        public addCuteffect(float size, float angle, Vector2f loc, float in, float hold, float out, Color core, Color edge, Vector2f vel) {
            super(in, hold, out);
            this.size = size;
            this.angle = angle;
            // The location is copied and then moved by vel each frame, so the caller's vector
            // stays put. vel itself is held by reference.
            this.loc = new Vector2f(loc);
            this.core = core;
            this.edge = edge;
            this.vel = vel;
            layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
        }

        @Override
        public float getRenderRadius() {
            // This matches the half length of the blade drawn in render.
            return size * 4f;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused()) return;
            super.advance(amount);
            loc.x += vel.x * amount;
            loc.y += vel.y * amount;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            float alpha = getAlpha();
            float length = size * 4f;
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glPushMatrix();
            GL11.glTranslatef(loc.x, loc.y, 0f);
            GL11.glRotatef(angle, 0f, 0f, 1f);
            // The fan's first vertex is the bright core. The rest trace a thin diamond 2 × length
            // long and 0.2 × size wide, with the edge colour at zero alpha, so brightness falls
            // off from the centre to the tips. The last vertex repeats the first rim point to
            // close the shape.
            GL11.glBegin(GL11.GL_TRIANGLE_FAN);
            // Only the core's alpha follows the fade. The byte cast keeps the 0 to 255 bit
            // pattern, which glColor4ub reads as unsigned.
            GL11.glColor4ub((byte) core.getRed(), (byte) core.getGreen(), (byte) core.getBlue(), (byte) (core.getAlpha() * alpha));
            GL11.glVertex2f(0f, 0f);
            GL11.glColor4ub((byte) edge.getRed(), (byte) edge.getGreen(), (byte) edge.getBlue(), (byte) 0);
            GL11.glVertex2f(-length, 0f);
            GL11.glVertex2f(0f, size * 0.1f);
            GL11.glVertex2f(length, 0f);
            GL11.glVertex2f(0f, -size * 0.1f);
            GL11.glVertex2f(-length, 0f);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
    }

    // 引擎尾焰的随机三角形：淡入 in 秒、保持 hold 秒、淡出 out 秒后消失
    public static class ee_addRandomtriangle extends Mimikko_fadeeffect {
        private final Vector2f loc;
        private final Color core;
        private final Color edge;
        private final Vector2f[] points = new Vector2f[3];

        public ee_addRandomtriangle(float size, Vector2f loc, float in, float hold, float out, Color core, Color edge, Vector2f offset) {
            super(in, hold, out);
            // Vector2f.add with a null destination builds a new vector, so the centre is fixed at
            // creation.
            this.loc = Vector2f.add(loc, offset, null);
            this.core = core;
            this.edge = edge;
            // The corners start at a random angle and are spaced 120 degrees apart, each moved by
            // up to 30 degrees either way and then pushed out to size. Example: a start of 10 puts
            // the corners near 10, 130 and 250 degrees.
            float start = (float) (Math.random() * 360f);
            for (int i = 0; i < 3; i++) {
                points[i] = Misc.getUnitVectorAtDegreeAngle(start + i * 120f + (float) (Math.random() * 60f - 30f));
                points[i].scale(size);
            }
            // Unlike the slash, this effect has no velocity, so it stays where it was made.
            layer = CombatEngineLayers.UNDER_SHIPS_LAYER;
        }

        @Override
        public float getRenderRadius() {
            return 100f;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            float alpha = getAlpha();
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            GL11.glBegin(GL11.GL_TRIANGLES);
            for (int i = 0; i < 3; i++) {
                // The first corner takes the core colour and the other two take the edge colour,
                // all faded by the shared alpha, so each triangle shades from one corner.
                Color c = i == 0 ? core : edge;
                GL11.glColor4ub((byte) c.getRed(), (byte) c.getGreen(), (byte) c.getBlue(), (byte) (c.getAlpha() * alpha));
                GL11.glVertex2f(loc.x + points[i].x, loc.y + points[i].y);
            }
            GL11.glEnd();
        }
    }

    // 玩家舰队中该 id 的军官或舰长（实时对象，不缓存），没有时为 null
    public static PersonAPI getPersonWithID(String id, SectorAPI sector) {
        // Officers are searched before captains, so a person in both lists comes from the officer
        // list. Officers with a null id are skipped.
        for (OfficerDataAPI officer : sector.getPlayerFleet().getFleetData().getOfficersCopy()) {
            if (officer.getPerson().getId() != null && officer.getPerson().getId().equals(id)) return officer.getPerson();
        }
        for (FleetMemberAPI member : sector.getPlayerFleet().getFleetData().getMembersListCopy()) {
            // id.equals is called on the argument here and in getAdmWithID, so id must not be
            // null.
            if (member.getCaptain() != null && id.equals(member.getCaptain().getId())) return member.getCaptain();
        }
        return null;
    }

    // 玩家的该 id 的行政官（不论是否在任），没有时为 null
    public static PersonAPI getAdmWithID(String id, SectorAPI sector) {
        for (PersonAPI admin : sector.getCharacterData().getAdmins()) {
            if (id.equals(admin.getId())) return admin;
        }
        return null;
    }

    // 快速消息：第一行必有，第二、三行按各自标记添加；"}"之间的文字高亮；消息不留在情报中（keep 未使用）
    public static void sendFastmessageintel(CommMessageAPI.MessageClickAction action, String line1, boolean hasLine2, String line2, boolean hasLine3, String line3, boolean keep) {
        MessageIntel intel = new MessageIntel();
        addFastmessageline(intel, line1);
        if (hasLine2) addFastmessageline(intel, line2);
        if (hasLine3) addFastmessageline(intel, line3);
        intel.setIcon(Global.getSettings().getSpriteName("icons", "MIMIKKO"));
        Global.getSector().getCampaignUI().addMessage(intel, action);
    }

    private static void addFastmessageline(MessageIntel intel, String line) {
        // A limit of -1 keeps empty pieces, so plain and highlighted parts keep alternating even
        // at the ends. Example: "got }3} cores" gives the text "got %s cores" with the highlight
        // "3". A line with no "}" stays plain.
        String[] parts = line.split("}", -1);
        StringBuilder text = new StringBuilder();
        List<String> highlights = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (i % 2 == 0) {
                text.append(parts[i]);
            } else {
                text.append("%s");
                highlights.add(parts[i]);
            }
        }
        // Each %s is filled from highlights in order and drawn in the highlight colour.
        intel.addLine(text.toString(), Misc.getTextColor(), highlights.toArray(new String[0]), Misc.getHighlightColor());
    }

    // 对话提示文本：读取 strings.json 中 "tip" 分类下的条目
    public static String mmGetTipTxt(String key) {
        return Global.getSettings().getString("tip", key);
    }

    // 伙伴的名字：读取 strings.json 中 "name" 分类下的条目（键为人物 id）
    public static String mmGetNameTxt(String key) {
        return Global.getSettings().getString("name", key);
    }
}
