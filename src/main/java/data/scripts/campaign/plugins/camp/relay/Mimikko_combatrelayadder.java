/*
 * Raises a captain's relation to the player when the ship proves itself in battle, either by
 * damage dealt or by time on the field. Each adder attaches its listener only if the ship has none
 * of that class, so repeated calls do not double-count. Both listeners capture the captain when
 * attached, scale their threshold by the current relation, and latch a key so each listener awards
 * at most once. addRelay then applies the settings multiplier and posts the combat message.
 */
package data.scripts.campaign.plugins.camp.relay;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.util.Misc;

import org.lwjgl.util.vector.Vector2f;

//军官技能共用的好感度（relay）增长：舰船在战斗中表现足够后，舰长对玩家的好感度每场战斗提升一次
public class Mimikko_combatrelayadder {

    //按造成的伤害累计：伤害达到 最大结构 × (1 + 好感度) 后提升一次好感度
    public static void addCommenRelayAdder(ShipAPI ship) {
        if (!ship.hasListenerOfClass(Mimikko_combatrelay_damage.class)) {
            ship.addListener(new Mimikko_combatrelay_damage(ship));
        }
    }

    //按参战时间累计：在战场上停留 120秒 × (1 + 好感度) 后提升一次好感度
    public static void addCommenRelayAdderadvance(ShipAPI ship) {
        if (!ship.hasListenerOfClass(Mimikko_combatrelay_advance.class)) {
            ship.addListener(new Mimikko_combatrelay_advance(ship));
        }
    }

    //战斗信息：舰长的好感度提升了
    public static void addMessage(ShipAPI ship) {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null || ship.getCaptain() == null) return;
        engine.getCombatUI().addMessage(1, ship, Misc.getPositiveHighlightColor(), ship.getCaptain().getNameString(),
                Misc.getTextColor(), "对你的好感度提升了");
    }

    //提升一次好感度：空间站模块和模拟战不计
    private static void addRelay(ShipAPI ship, PersonAPI captain) {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (captain == null || engine == null) return;
        // The listener has already latched its key before this check, so a station module or a
        // simulation gets no later award from that listener.
        if (ship.getParentStation() != null || engine.isInCampaignSim()) return;
        float mult = Global.getSettings().getFloat("mimikkoInteractionScriptmult");
        // Example: with mimikkoInteractionScriptmult 1, a relation of 0.30 becomes 0.31.
        captain.getRelToPlayer().setRel(captain.getRelToPlayer().getRel() + 0.01f * mult);
        addMessage(ship);
    }

    public static class Mimikko_combatrelay_damage implements DamageDealtModifier {
        protected ShipAPI ship;
        PersonAPI captain;
        float count = 0f;
        boolean key = false;

        public Mimikko_combatrelay_damage(ShipAPI ship) {
            this.ship = ship;
            // The captain is read once here, so a captain assigned later is not tracked.
            this.captain = ship.getCaptain();
        }

        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (key || captain == null || !(target instanceof ShipAPI)) return null;
            if (target.getOwner() == ship.getOwner()) return null;
            //光束伤害按每帧持续时间折算
            float dam = damage.getDamage();
            // For beams, damage is multiplied by the per-frame duration. Every other hit counts in
            // full, shield hits included.
            if (param instanceof BeamAPI) dam *= damage.getDpsDuration();
            count += dam;
            // Example: 3000 maximum hull and a relation of 0.5 need 4500 damage, so a higher
            // relation raises the bar.
            if (count >= ship.getMaxHitpoints() * (1f + captain.getRelToPlayer().getRel())) {
                key = true;
                addRelay(ship, captain);
            }
            // Returning null leaves the damage unchanged, since this listener only observes.
            return null;
        }
    }

    public static class Mimikko_combatrelay_advance implements AdvanceableListener {
        protected ShipAPI ship;
        PersonAPI captain;
        float time = 0f;
        boolean key = false;

        public Mimikko_combatrelay_advance(ShipAPI ship) {
            this.ship = ship;
            this.captain = ship.getCaptain();
        }

        public void advance(float amount) {
            if (key || captain == null || Global.getCombatEngine() == null) return;
            // Time accrues only while the ship is alive and not a hulk.
            if (!ship.isAlive() || ship.isHulk()) return;
            time += amount;
            // Example: a relation of 0.25 needs 150 seconds.
            if (time >= 120f * (1f + captain.getRelToPlayer().getRel())) {
                key = true;
                addRelay(ship, captain);
            }
        }
    }
}
