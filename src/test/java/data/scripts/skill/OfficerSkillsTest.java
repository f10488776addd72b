/*
 * Tests officer skills by building cruisers whose captain holds a given skill, applying that
 * skill's level effects as the game would, and then stepping the combat engine in 0.1 s frames.
 * Each test checks the results: stat modifiers, attached listeners, spawned ships and projectiles,
 * weapon flags, and rewritten damage types. setUp starts a fresh battle before each test, and
 * tests that loop over two skill variants call start() again on each pass so the second pass sees
 * no leftovers. Many ariana effects act on the ship captained by Mimikko_zero, which zeroInFleet
 * creates and registers as a player fleet officer. All ships sit on the x axis, so the distance
 * and heading checks are easy to trace.
 */
package data.scripts.skill;

import static data.scripts.skill.SkillsBFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;
import standin.combat.BeamImpl;
import standin.combat.DamageImpl;
import standin.combat.ProjectileImpl;
import standin.combat.ShipImpl;
import standin.combat.ShipSystemImpl;
import standin.combat.VariantImpl;
import standin.combat.WeaponImpl;

/** Officer skills as the game applies them to the ship of a captain who has them. */
class OfficerSkillsTest {
    @BeforeEach
    void setUp() {
        // The static engine from the fixture is replaced here, so counts taken from
        // engine.getShips() and engine.getProjectiles() see only this test's objects.
        start();
    }

    /** A cruiser whose captain (id: the skill's name without its number) has the skill. */
    private static ShipImpl ship(String skill, float level, int owner, float x) {
        // The regex strips only a trailing underscore plus one digit, so "Mimikko_ariana_3" gives
        // the captain id "Mimikko_ariana", while "none" stays "none". The cruiser is placed at (x,
        // 0).
        return SkillsBFixture.ship(HullSize.CRUISER, owner, x, skill.replaceAll("_\\d$", ""), skill, level);
    }

    /**
     * Effects run in the order given. The stat part is applied first, under id "sk" with effect
     * level 1. For effects that also implement AfterShipCreationSkillEffect, the part that works
     * on the built ship runs next. Which behaviour a skill shows (for example elite or not) is set
     * by the level given to the captain in ship(), not by the 1 passed here.
     */
    private static void apply(ShipImpl s, ShipSkillEffect... effects) {
        for (ShipSkillEffect e : effects) {
            e.apply(s.getMutableStats(), s.getHullSize(), "sk", 1f);
            if (e instanceof AfterShipCreationSkillEffect) ((AfterShipCreationSkillEffect) e).applyEffectsAfterShipCreation(s, "sk");
        }
    }

    /**
     * Creates the companion ship whose captain id is Mimikko_zero and adds that captain to the
     * player fleet's officers. The ariana tests move this ship nearer or farther to switch their
     * effects on and off.
     */
    private ShipImpl zeroInFleet(float x) {
        ShipImpl zero = ship("Mimikko_zero_1", 1f, 0, x);
        Global.getSector().getPlayerFleet().getFleetData().addOfficer(zero.getCaptain());
        return zero;
    }

    /**
     * The weapon id and slot id use the current size of the weapon list, so successive calls give
     * w0/WS0, w1/WS1 and so on, unique within one ship.
     */
    private static WeaponImpl weapon(ShipImpl s, WeaponAPI.WeaponType type, WeaponAPI.WeaponSize size, boolean beam) {
        WeaponImpl w = new WeaponImpl("w" + s.weapons.size(), s, "WS" + s.weapons.size(), type, size);
        w.beam = beam;
        s.weapons.add(w);
        return w;
    }

    @Test
    void ariana1_fluxBonusAndSModBonusesOnlyForSMods() {
        // The true flag makes dedicated_targeting_core an S-mod on the variant before the effects
        // are applied.
        ShipImpl s = ship("Mimikko_ariana_1", 2f, 0, 0f);
        ((VariantImpl) s.getVariant()).addPermaMod("dedicated_targeting_core", true);
        apply(s, new Mimikko_ariana_1.Level1(), new Mimikko_ariana_1.Level3(), new Mimikko_ariana_1.Level4());
        MutableShipStatsAPI st = s.getMutableStats();
        assertEquals(5f, st.getFluxDissipation().getPercentMod(), 1e-4);
        assertEquals(10f, st.getEnergyWeaponRangeBonus().getPercentMod(), 1e-4);
        assertEquals(1f, st.getSystemCooldownBonus().getMult(), 1e-4);
        // This listener is expected on the ship after the three levels are applied.
        assertTrue(s.hasListenerOfClass(Mimikko_combatrelayadder.Mimikko_combatrelay_advance.class));
    }

    @Test
    void ariana3_weaponsBecomePointDefenceNearZerosShipAndRevertAway() {
        ShipImpl s = ship("Mimikko_ariana_3", 2f, 0, 0f);
        WeaponImpl large = weapon(s, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponSize.LARGE, false);
        WeaponImpl small = weapon(s, WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponSize.SMALL, false);
        WeaponImpl missile = weapon(s, WeaponAPI.WeaponType.MISSILE, WeaponAPI.WeaponSize.SMALL, false);
        // The companion starts 1500 units away along +x.
        ShipImpl zero = zeroInFleet(1500f);
        apply(s, new Mimikko_ariana_3.Level2());
        // Eleven 0.1 s frames are enough for the timed checks to run at least once before the
        // flags are read.
        run(1.1f);
        // The large energy and small ballistic weapons both become point defence, only the large
        // one also gets the second flag, and the missile weapon is left alone.
        assertTrue(large.pd && large.pdAlso && small.pd && !small.pdAlso && !missile.pd);
        // At 2500 units the companion is out of range, so the next run must clear all the flags
        // again.
        zero.getLocation().set(2500f, 0f);
        run(1.1f);
        assertFalse(large.pd || large.pdAlso || small.pd);
    }

    @Test
    void ariana2_zerosShipTakesLessDamageWithin2000() {
        ShipImpl s = ship("Mimikko_ariana_2", 1f, 0, 0f);
        // At 1900 units the companion is inside the 2000 limit; the later move to 2100 puts it
        // outside.
        ShipImpl zero = zeroInFleet(1900f);
        apply(s, new Mimikko_ariana_2.Level1());
        run(1.1f);
        // A multiplier of 0.9 means the companion's ship takes 10% less hull damage.
        assertEquals(0.9f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4);
        zero.getLocation().set(2100f, 0f);
        run(1.1f);
        assertEquals(1f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4);
    }

    @Test
    void ariana2and4_zerosShipLosesTheReductionWhenTheSkilledShipDies() {
        // The same scenario runs for both skills' Level1; start() resets the engine for each pass.
        for (ShipSkillEffect level1 : new ShipSkillEffect[] {new Mimikko_ariana_2.Level1(), new Mimikko_ariana_4.Level1()}) {
            start();
            // Both passes use the ariana_2 captain. Only the applied effect changes.
            ShipImpl s = ship("Mimikko_ariana_2", 1f, 0, 0f);
            ShipImpl zero = zeroInFleet(1900f);
            apply(s, level1);
            run(1.1f);
            assertEquals(0.9f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4);
            // At zero hitpoints the skilled ship counts as dead, so the companion's reduction must
            // be removed on the next frames.
            s.setHitpoints(0f);
            run(1.1f);
            assertEquals(1f, zero.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4);
        }
    }

    @Test
    void ariana2and4_fightersLoseTheRangeShareWhenTheMotherShipDies() {
        for (ShipSkillEffect level3 : new ShipSkillEffect[] {new Mimikko_ariana_2.Level3(), new Mimikko_ariana_4.Level3()}) {
            start();
            ShipImpl s = ship("Mimikko_ariana_2", 2f, 0, 0f);
            // A friendly fighter at x = 500 with captain id "none" and no skill.
            ShipImpl fighter = SkillsBFixture.ship(HullSize.FIGHTER, 0, 500f, "none", null, 0f);
            // The mother ship gets +40% energy range, and the fighter is expected to receive half
            // of it, 20%.
            s.getMutableStats().getEnergyWeaponRangeBonus().modifyPercent("test", 40f);
            apply(s, level3);
            run(1.1f);
            assertEquals(20f, fighter.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod(), 1e-4);
            s.setHitpoints(0f);
            // The test waits longer after the death before it checks that the fighter's share is
            // gone.
            run(5f);
            assertEquals(0f, fighter.getMutableStats().getEnergyWeaponRangeBonus().getPercentMod(), 1e-4);
        }
    }

    @Test
    void ariana2_speedBoostWhileHeadingForZeroAlongMinusX() {
        ShipImpl s = ship("Mimikko_ariana_2", 1f, 0, 0f);
        // The companion is at -3000, so a velocity mostly along -x points toward it. The small y
        // part shows the heading need not be exact.
        zeroInFleet(-3000f);
        apply(s, new Mimikko_ariana_2.Level2());
        s.getVelocity().set(-100f, 5f);
        run(1.1f);
        // The boost is +25 flat maximum speed.
        assertEquals(25f, s.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4);
    }

    @Test
    void ariana4_speedBoostOnlyWhileHeadingForZero() {
        ShipImpl s = ship("Mimikko_ariana_4", 1f, 0, 0f);
        zeroInFleet(3000f);
        apply(s, new Mimikko_ariana_4.Level2());
        s.getVelocity().set(100f, 5f);
        run(1.1f);
        assertEquals(25f, s.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4);
        // Heading toward the companion also gives +100% acceleration.
        assertEquals(100f, s.getMutableStats().getAcceleration().getPercentMod(), 1e-4);
        // A velocity along +y is at a right angle to the direction of the companion at +3000, so
        // the speed boost must drop back to 0.
        s.getVelocity().set(0f, 100f);
        run(1.1f);
        assertEquals(0f, s.getMutableStats().getMaxSpeed().getFlatMod(), 1e-4);
    }

    @Test
    void cri1_phaseStatsAndOneShieldDroneAtLowHull() {
        ShipImpl s = ship("Mimikko_cri_1", 2f, 0, 0f);
        apply(s, new Mimikko_cri_1.Level1(), new Mimikko_cri_1.Level2());
        // Level 1 sets a flat 100 on the phase cloak min-speed flux level mod and +20% phase
        // upkeep cost.
        assertEquals(100f, s.getMutableStats().getDynamic().getMod("phase_cloak_flux_level_for_min_speed_mod").getFlatBonus(), 1e-4);
        assertEquals(20f, s.getMutableStats().getPhaseCloakUpkeepCostBonus().getPercentMod(), 1e-4);
        // The ship count is taken first, so the drone spawn can be seen as a change of one.
        int before = engine.getShips().size();
        run(0.5f);
        assertEquals(before, engine.getShips().size());
        // Hull is dropped to 10% and then to 5%. Both are low, yet across both drops only one
        // drone may appear, and at full hull none appears.
        s.setHitpoints(s.getMaxHitpoints() * 0.1f);
        run(0.5f);
        s.setHitpoints(s.getMaxHitpoints() * 0.05f);
        run(0.5f);
        assertEquals(before + 1, engine.getShips().size());
    }

    @Test
    void cri3_noDamageWhilePhased() {
        ShipImpl s = ship("Mimikko_cri_3", 1f, 0, 0f);
        // Gives the ship a phase cloak system, so the phased flag toggled below is what the effect
        // reacts to.
        s.phaseCloak = new ShipSystemImpl("phasecloak");
        apply(s, new Mimikko_cri_3.Level1());
        s.phased = true;
        run(0.2f);
        // While phased, hull damage taken is multiplied by 0; after phasing ends it is back to 1.
        assertEquals(0f, s.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4);
        s.phased = false;
        run(0.2f);
        assertEquals(1f, s.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 1e-4);
    }

    @Test
    void cri2_rateOfFireAndNoCopiesOfBeamHits() {
        ShipImpl s = ship("Mimikko_cri_2", 2f, 0, 0f);
        ShipImpl enemy = ship("none", 0f, 1, 500f);
        apply(s, new Mimikko_cri_2.Level1(), new Mimikko_cri_2.Level2());
        assertEquals(10f, s.getMutableStats().getEnergyRoFMult().getPercentMod(), 1e-4);
        WeaponImpl beam = weapon(s, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponSize.MEDIUM, true);
        // 200 beam hits on the enemy at (500, 0), each passing the skilled ship as source. None of
        // them may add a projectile copy of the hit.
        for (int i = 0; i < 200; i++) engine.applyDamage(new BeamImpl(s, beam, 100f, DamageType.ENERGY), enemy, new Vector2f(500f, 0f), 10f, DamageType.ENERGY, 0f, true, false, s);
        assertTrue(engine.getProjectiles().isEmpty());
    }

    @Test
    void cri4_aFifthGenerationCopyIsNeverCopied() {
        ShipImpl s = ship("Mimikko_cri_4", 2f, 0, 0f);
        ShipImpl enemy = ship("none", 0f, 1, 500f);
        apply(s, new Mimikko_cri_4.Level1(), new Mimikko_cri_4.Level2());
        assertEquals(10f, s.getMutableStats().getBallisticRoFMult().getPercentMod(), 1e-4);
        WeaponImpl gun = weapon(s, WeaponAPI.WeaponType.BALLISTIC, WeaponAPI.WeaponSize.MEDIUM, false);
        for (int i = 0; i < 100; i++) {
            ProjectileImpl p = new ProjectileImpl(s, gun, "shot", false);
            // Each shot is tagged 5 under the listener's custom-data key, marking it as a
            // fifth-generation copy. The test expects no further copy from any of the 100 hits.
            p.setCustomData("Mimikko_cri_4_skill_1_listener", 5f);
            engine.applyDamage(p, enemy, new Vector2f(500f, 0f), 10f, DamageType.KINETIC, 0f, true, false, s);
        }
        assertTrue(engine.getProjectiles().isEmpty());
    }
    @Test
    void kasutaria1_firingBeamsLaunchLightDustAtTheLastTargetEvery4Seconds() {
        ShipImpl s = ship("Mimikko_kasutaria_1", 1f, 0, 0f);
        ShipImpl enemy = ship("none", 0f, 1, 800f);
        WeaponImpl beam = weapon(s, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponSize.MEDIUM, true);
        // The launch happens only while a beam is firing, so the flag is set before the effect
        // runs.
        beam.firing = true;
        apply(s, new Mimikko_kasutaria_1.Level1());
        // One beam hit makes the enemy at 800 the last target.
        engine.applyDamage(new BeamImpl(s, beam, 100f, DamageType.ENERGY), enemy, new Vector2f(800f, 0f), 10f, DamageType.ENERGY, 0f, true, false, s);
        // After 3.9 s no dust exists yet; 0.2 s later, past the 4 s mark, the first one has been
        // launched.
        run(3.9f);
        assertTrue(engine.getProjectiles().isEmpty());
        run(0.2f);
        assertEquals("mimikko_kasutaria_weapon_1", engine.getProjectiles().get(0).getProjectileSpecId());
    }

    @Test
    void kasutaria3_eliteDustTwiceAsOftenAndEmpArcsAddHardFlux() {
        ShipImpl s = ship("Mimikko_kasutaria_3", 2f, 0, 0f);
        ShipImpl enemy = ship("none", 0f, 1, 800f);
        WeaponImpl beam = weapon(s, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponSize.MEDIUM, true);
        beam.firing = true;
        apply(s, new Mimikko_kasutaria_3.Level1(), new Mimikko_kasutaria_3.Level3());
        engine.applyDamage(new BeamImpl(s, beam, 100f, DamageType.ENERGY), enemy, new Vector2f(800f, 0f), 10f, DamageType.ENERGY, 0f, true, false, s);
        // At elite level the interval is halved, so by 2.1 s the elite dust projectile is already
        // out.
        run(2.1f);
        assertEquals("mimikko_kasutaria_weapon_2", engine.getProjectiles().get(0).getProjectileSpecId());
        DamageImpl arcDamage = new DamageImpl(1600f, DamageType.ENERGY);
        // The flux component of 1600 is the input of the hard-flux figure checked below.
        arcDamage.setFluxComponent(1600f);
        // The arc visual object is passed as the damage parameter, which is how the modifier sees
        // the hit as an EMP arc.
        Object arc = engine.spawnEmpArcVisual(new Vector2f(), s, new Vector2f(800f, 0f), enemy, 10f, null, null);
        dealt(s, arc, enemy, arcDamage, false);
        // 1000 + (1600 - 1000) / 2 = 1300, half of it as hard flux
        assertEquals(650f, enemy.getFluxTracker().getHardFlux(), 1e-3);
    }

    @Test
    void kasutariri1_beamChargeFiresTwoLightShotsAt24() {
        ShipImpl s = ship("Mimikko_kasutariri_1", 1f, 0, 0f);
        ShipImpl enemy = ship("none", 0f, 1, 800f);
        WeaponImpl beam = weapon(s, WeaponAPI.WeaponType.ENERGY, WeaponAPI.WeaponSize.MEDIUM, true);
        apply(s, new Mimikko_kasutariri_1.Level1());
        new Mimikko_kasutariri_1.Level3().unapplyEffectsAfterShipCreation(s, "sk");
        BeamImpl b = new BeamImpl(s, beam, 100f, DamageType.ENERGY);
        // Each hit is 100 damage with a dps duration of 1, and this is what builds up the charge.
        b.getDamage().setDpsDuration(1f);
        // 23 hits leave no projectile, and the 24th releases two shots at once; the second of them
        // is checked for the light shot spec.
        for (int i = 0; i < 23; i++) engine.applyDamage(b, enemy, new Vector2f(800f, 0f), 100f, DamageType.ENERGY, 0f, true, false, s);
        assertTrue(engine.getProjectiles().isEmpty());
        engine.applyDamage(b, enemy, new Vector2f(800f, 0f), 100f, DamageType.ENERGY, 0f, true, false, s);
        assertEquals(2, engine.getProjectiles().size());
        assertEquals("mimikko_kasitariri_weapon_1", engine.getProjectiles().get(1).getProjectileSpecId());
    }

    @Test
    void kasutariri3_lightShotsAreKineticOnShieldsAndHighExplosiveElsewhere() {
        ShipImpl s = ship("Mimikko_kasutariri_3", 2f, 0, 0f);
        ShipImpl enemy = ship("none", 0f, 1, 800f);
        apply(s, new Mimikko_kasutariri_3.Level4());
        // A projectile with the light shot spec id and no weapon. Only the spec id tells the
        // modifier what it is.
        ProjectileImpl shot = new ProjectileImpl(s, null, "mimikko_kasitariri_weapon_shot", false);
        DamageImpl onShield = new DamageImpl(500f, DamageType.ENERGY), onHull = new DamageImpl(500f, DamageType.ENERGY);
        dealt(s, shot, enemy, onShield, true);
        dealt(s, shot, enemy, onHull, false);
        // The modifier rewrites the type on the damage object itself: kinetic on a shield hit,
        // high explosive on a hull hit.
        assertEquals(DamageType.KINETIC, onShield.getType());
        assertEquals(DamageType.HIGH_EXPLOSIVE, onHull.getType());
    }

    @Test
    void kasutariri2_fasterRepairsLongerBeams() {
        ShipImpl s = ship("Mimikko_kasutariri_2", 2f, 0, 0f);
        apply(s, new Mimikko_kasutariri_2.Level1(), new Mimikko_kasutariri_2.Level2(), new Mimikko_kasutariri_2.Level3());
        // Repair time falls to half, beam range rises 10%, and beam turn rate rises 1000%.
        assertEquals(0.5f, s.getMutableStats().getCombatEngineRepairTimeMult().getModifiedValue(), 1e-4);
        assertEquals(10f, s.getMutableStats().getBeamWeaponRangeBonus().getPercentMod(), 1e-4);
        assertEquals(1000f, s.getMutableStats().getBeamWeaponTurnRateBonus().getPercentMod(), 1e-4);
    }

    @Test
    void kasutariri4_twiceTheBeamRange() {
        ShipImpl s = ship("Mimikko_kasutariri_4", 2f, 0, 0f);
        apply(s, new Mimikko_kasutariri_4.Level1(), new Mimikko_kasutariri_4.Level2());
        // The elite variant halves weapon repair time and doubles kasutariri_2's beam range bonus,
        // to 20%.
        assertEquals(0.5f, s.getMutableStats().getCombatWeaponRepairTimeMult().getModifiedValue(), 1e-4);
        assertEquals(20f, s.getMutableStats().getBeamWeaponRangeBonus().getPercentMod(), 1e-4);
    }

    /**
     * Makes a flagship at the origin as the player ship and a skilled ship 5000 away on +x. It
     * then gives the skilled ship an assignment whose target location is read live from the
     * flagship.
     */
    private ShipImpl orderedOntoFlagship(String skill) {
        final ShipImpl flagship = ship("none", 0f, 0, 0f);
        engine.setPlayerShip(flagship);
        ShipImpl s = ship(skill, 2f, 0, 5000f);
        // Only getTarget is overridden, and its location follows the flagship, so moving or losing
        // the flagship changes where the assignment points.
        engine.getFleetManager(0).getTaskManager(false).setAssignment(s, new com.fs.starfarer.api.combat.CombatTaskManagerAPI.AssignmentInfo() {
            public com.fs.starfarer.api.combat.CombatTaskManagerAPI.AssignmentTargetAPI getTarget() {
                return new com.fs.starfarer.api.combat.CombatTaskManagerAPI.AssignmentTargetAPI() {
                    public Vector2f getLocation() { return flagship.getLocation(); }
                };
            }
        });
        return s;
    }

    @Test
    void kurumi1_statsAndTeleportToTheFlagshipAfterTheFirstMinute() {
        ShipImpl s = orderedOntoFlagship("Mimikko_kurumi_1");
        apply(s, new Mimikko_kurumi_1.Level1(), new Mimikko_kurumi_1.Level2());
        assertEquals(100f, s.getMutableStats().getPeakCRDuration().getFlatBonus(), 1e-4);
        // A mult of 1.05 is +5% energy rate of fire.
        assertEquals(1.05f, s.getMutableStats().getEnergyRoFMult().getMult(), 1e-4);
        // At 55 s the ship is still at x = 5000. By 65 s it is within 1700 of the flagship, so the
        // jump comes only after the first minute.
        run(55f);
        assertEquals(5000f, s.getLocation().x, 1e-3);
        run(10f);
        assertTrue(s.getLocation().length() <= 1700f, "at " + s.getLocation());
    }

    @Test
    void kurumi3_teleportRaisesTimeFlowBy5Percent() {
        ShipImpl s = orderedOntoFlagship("Mimikko_kurumi_3");
        apply(s, new Mimikko_kurumi_3.Level2());
        // After 1.5 s time flow is +5%, and within 4.5 s in all the ship has arrived near the
        // flagship.
        run(1.5f);
        assertEquals(5f, s.getMutableStats().getTimeMult().getPercentMod(), 1e-4);
        run(3f);
        assertTrue(s.getLocation().length() <= 1700f, "at " + s.getLocation());
    }

    @Test
    void kurumi1and3_flagshipLostMidTeleportLeavesTheShipWhereItIs() {
        for (ShipSkillEffect level2 : new ShipSkillEffect[] {new Mimikko_kurumi_1.Level2(), new Mimikko_kurumi_3.Level2()}) {
            start();
            // Both passes use the kurumi_1 captain. Only the applied Level2 changes.
            ShipImpl s = orderedOntoFlagship("Mimikko_kurumi_1");
            apply(s, level2);
            // Steps until either skill's second listener is attached, which the test takes as the
            // teleport being under way. If neither listener ever appears, this loop does not end.
            while (!s.hasListenerOfClass(Mimikko_kurumi_1.Mimikko_kurumi_1_skill_2_listener_2.class)
                    && !s.hasListenerOfClass(Mimikko_kurumi_3.Mimikko_kurumi_1_skill_2_listener_2.class)) run(0.1f);
            // Removing the player ship mid-teleport must leave the ship at x = 5000.
            engine.setPlayerShip(null);
            run(5f);
            assertEquals(5000f, s.getLocation().x, 1e-3);
        }
    }

    @Test
    void kurumi2_energyDamageBonus() {
        ShipImpl s = ship("Mimikko_kurumi_2", 1f, 0, 0f);
        apply(s, new Mimikko_kurumi_2.Level1());
        assertEquals(10f, s.getMutableStats().getEnergyWeaponDamageMult().getPercentMod(), 1e-4);
    }

    @Test
    void kurumi4_energyHitsBecomeKineticOrHighExplosive() {
        ShipImpl s = ship("Mimikko_kurumi_4", 2f, 0, 0f);
        ShipImpl enemy = ship("none", 0f, 1, 800f);
        apply(s, new Mimikko_kurumi_4.Level1(), new Mimikko_kurumi_4.Level2());
        assertEquals(10f, s.getMutableStats().getEnergyWeaponDamageMult().getPercentMod(), 1e-4);
        // The hits are repeated 20 times, so a varying choice between kinetic and high explosive
        // is checked many times. Energy never stays energy, and fragmentation is never changed.
        for (int i = 0; i < 20; i++) {
            DamageImpl energy = new DamageImpl(100f, DamageType.ENERGY), frag = new DamageImpl(100f, DamageType.FRAGMENTATION);
            dealt(s, null, enemy, energy, false);
            dealt(s, null, enemy, frag, false);
            assertNotEquals(DamageType.ENERGY, energy.getType());
            assertEquals(DamageType.FRAGMENTATION, frag.getType());
        }
    }

    @Test
    void momonaAptitudeText() {
        momonaAptitudeDesc.Level0 d = new momonaAptitudeDesc.Level0();
        // The Level0 description text must contain the expected name, and it has no highlight
        // values.
        assertTrue(d.getString().contains("梦梦奈"));
        assertNull(d.getHighlights());
    }
}
