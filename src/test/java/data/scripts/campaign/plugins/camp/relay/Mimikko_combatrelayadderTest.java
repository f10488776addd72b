/*
 * Exercises two hooks that raise a companion captain's relation to the player by 0.01 during
 * combat: one after 120 seconds in battle, the other after enough damage dealt to enemies. setUp
 * builds a combat engine with a cruiser on side 0 and an enemy capital on side 1, 500 units away.
 * It also names the captain so the battle message can be checked. Each gain happens at most once
 * per battle, even when the hook is attached twice, and neither hook fires in a campaign simulator
 * or on a station module.
 */
package data.scripts.campaign.plugins.camp.relay;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.CombatFixture;
import standin.combat.CombatEngineImpl;
import standin.combat.ShipImpl;

class Mimikko_combatrelayadderTest {
    CombatEngineImpl engine;
    ShipImpl ship, enemy;
    PersonAPI captain;

    @BeforeEach
    void setUp() {
        engine = CombatFixture.start();
        ship = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
        enemy = CombatFixture.ship(HullSize.CAPITAL_SHIP, 1, 500f, 0f);
        captain = CombatFixture.captain(ship, "Mimikko_ariana");
        captain.getName().setFirst("阿丽安娜");
    }

    /**
     * Advances the engine in whole one-second steps, so elapsed battle time equals the argument.
     */
    private void fight(int seconds) {
        for (int i = 0; i < seconds; i++) engine.advance(1f);
    }

    @Test
    void timeInBattleRaisesTheRelationOncePerBattle() {
        // Attaching the hook twice checks that neither the gain nor the message is doubled.
        Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        // After 119 s nothing has changed; the 120th second is the first one that brings the 0.01
        // gain and its message naming the captain.
        fight(119);
        assertEquals(0f, captain.getRelToPlayer().getRel(), 1e-6);
        fight(1);
        assertEquals(0.01f, captain.getRelToPlayer().getRel(), 1e-6);
        assertTrue(engine.messages.get(0).contains("阿丽安娜"));
        // Ten more minutes leave the relation at 0.01 with a single message, so the time gain is
        // paid once per battle.
        fight(600);
        assertEquals(0.01f, captain.getRelToPlayer().getRel(), 1e-6);
        assertEquals(1, engine.messages.size());
    }

    @Test
    void damageDealtRaisesTheRelationOnceAboveAThresholdThatGrowsWithIt() {
        captain.getRelToPlayer().setRel(0.5f);
        Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        // threshold: max hull 1000 × (1 + 0.5) = 1500 damage dealt to enemies
        engine.applyDamage(ship, enemy, new Vector2f(500f, 0f), 1000f, DamageType.ENERGY, 0f, true, false, ship);
        // Damage the ship deals to itself does not count toward the threshold.
        engine.applyDamage(ship, ship, new Vector2f(), 1000f, DamageType.ENERGY, 0f, true, false, ship);
        assertEquals(0.5f, captain.getRelToPlayer().getRel(), 1e-6);
        // 1000 + 500 damage to the enemy reaches the 1500 threshold and gives the single +0.01.
        engine.applyDamage(ship, enemy, new Vector2f(500f, 0f), 500f, DamageType.ENERGY, 0f, true, false, ship);
        assertEquals(0.51f, captain.getRelToPlayer().getRel(), 1e-6);
        // Even 5000 more damage gives nothing further, since the gain is spent.
        engine.applyDamage(ship, enemy, new Vector2f(500f, 0f), 5000f, DamageType.ENERGY, 0f, true, false, ship);
        assertEquals(0.51f, captain.getRelToPlayer().getRel(), 1e-6);
    }

    @Test
    void noGainInACampaignSimulatorOrOnAStationModule() {
        engine.setInCampaignSim(true);
        Mimikko_combatrelayadder.addCommenRelayAdderadvance(ship);
        ShipImpl module = CombatFixture.ship(HullSize.CRUISER, 0, 0f, 0f);
        PersonAPI moduleCaptain = CombatFixture.captain(module, "module");
        // Setting a parent station makes this ship a station module.
        module.parentStation = enemy;
        Mimikko_combatrelayadder.addCommenRelayAdderadvance(module);
        fight(300);
        assertEquals(0f, captain.getRelToPlayer().getRel(), 1e-6);
        // With the simulator flag cleared, the module still gains nothing, and no message is
        // posted for either ship.
        engine.setInCampaignSim(false);
        fight(300);
        assertEquals(0f, moduleCaptain.getRelToPlayer().getRel(), 1e-6);
        assertTrue(engine.messages.isEmpty());
    }
}
