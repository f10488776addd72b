/*
 * Market skills are run the way an admin in office would be: a person is registered as an admin
 * and set on a size 4 player market, then the effect is unapplied and applied under one source
 * key. Their bonuses depend on market conditions, market size and the admin's relation to the
 * player. The notice descriptions stay empty until the named admin exists, then mention her and an
 * industry. Ship effects are applied to the stats of a cruiser fleet member whose captain is level
 * 5, with and without a civilian hull mod.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MarketSkillEffect;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;

import standin.Game;
import standin.campaign.FleetMemberImpl;
import standin.combat.HullSpecImpl;
import standin.combat.MutableShipStatsImpl;
import standin.combat.VariantImpl;
import standin.econ.MarketImpl;
import standin.ui.TooltipImpl;

/** Administrator skills on the market they govern, their industry notices, and the civilian-ship skills. */
class MarketAndCivilianSkillsTest {
    MarketImpl market;

    @BeforeEach
    void setUp() {
        Game.newGame();
        market = new MarketImpl("m", "旧名", 4, "player");
    }

    /**
     * Registers the person as a player admin and sets her on the market; her first name is the id
     * without its eight-character prefix plus a suffix, which the notice checks look for.
     */
    private PersonAPI admin(String id, float rel) {
        PersonAPI p = Global.getFactory().createPerson();
        p.setId(id);
        p.getName().setFirst(id.substring(8) + "酱");
        p.getRelToPlayer().setRel(rel);
        Global.getSector().getCharacterData().addAdmin(p);
        market.setAdmin(p);
        return p;
    }

    private void govern(MarketSkillEffect e) {
        // Unapplying first clears what an earlier call under key sk added, so each call reflects
        // the current relation and conditions instead of stacking.
        e.unapply(market, "sk");
        e.apply(market, "sk", 1f);
    }

    @Test
    void rury1_oceanWithoutPollutionGivesStabilityAndAccessDoubledAtHighRelation() {
        market.addCondition("water_surface");
        PersonAPI rury = admin("Mimikko_rury", 0.2f);
        govern(new Mimikko_rury_1.Level1());
        // At relation 0.2 stability is +1 and accessibility +0.1; raising the relation to 0.6
        // doubles both to +2 and +0.2.
        assertEquals(1f, market.getStability().getModifiedValue(), 1e-4);
        assertEquals(0.1f, market.getAccessibilityMod().getFlatBonus(), 1e-4);
        rury.getRelToPlayer().setRel(0.6f);
        govern(new Mimikko_rury_1.Level1());
        assertEquals(2f, market.getStability().getModifiedValue(), 1e-4);
        assertEquals(0.2f, market.getAccessibilityMod().getFlatBonus(), 1e-4);
        // Adding pollution to the ocean world takes the stability bonus back to 0.
        market.addCondition("pollution");
        govern(new Mimikko_rury_1.Level1());
        assertEquals(0f, market.getStability().getModifiedValue(), 1e-4);
    }

    @Test
    void suna1_mildHabitableWorldsGainStabilityAndSmallColoniesStopGrowing() {
        market.addCondition("mild_climate");
        market.addCondition("habitable");
        market.addCondition("inimical_biosphere");
        admin("Mimikko_suna", 0f);
        govern(new Mimikko_suna_1.Level1());
        // With mild climate, habitable and inimical biosphere together, stability gains 2.
        assertEquals(2f, market.getStability().getModifiedValue(), 1e-4);
        // Incoming population weight is 4 at size 4 and 0 after the size drops to 3 without
        // governing again, so the size test is evaluated when the weight is read.
        assertEquals(4f, market.getIncoming().getWeight().getModifiedValue(), 1e-4);
        market.setSize(3);
        assertEquals(0f, market.getIncoming().getWeight().getModifiedValue(), 1e-4);
    }

    @Test
    void xihe1_locksTheFreePortAndRaisesAccess() {
        govern(new Mimikko_xihe_1.Level1());
        // After governing, the market is a free port and accessibility gains 0.1.
        assertTrue(market.isFreePort());
        assertEquals(0.1f, market.getAccessibilityMod().getFlatBonus(), 1e-4);
    }

    @SuppressWarnings("rawtypes")
    @Test
    void maya2_renamesTheColonyAndLargeColoniesFarmMoreWhenSheLikesYou() {
        // A shared data map in sector memory receives the governed market under the source key.
        HashMap datamap = new HashMap();
        Global.getSector().getMemory().set("$mimikko_datamap", datamap);
        market.addIndustry("farming");
        market.setSize(5);
        admin("Mimikko_maya", 0.6f);
        govern(new Mimikko_maya_2.Level1());
        // Governing renames the market.
        assertEquals("新彼川", market.getName());
        // At size 5 and relation 0.6 stability gains 1, and farming supply rises 1 above its base.
        assertEquals(1f, market.getStability().getModifiedValue(), 1e-4);
        assertEquals(1f, market.getIndustries().get(0).getSupplyBonus().getModifiedValue() - market.getIndustries().get(0).getSupplyBonus().getBaseValue(), 1e-4);
        assertSame(market, datamap.get("sk"));
        // At relation 0.4 the farming bonus is gone after governing again.
        market.getAdmin().getRelToPlayer().setRel(0.4f);
        govern(new Mimikko_maya_2.Level1());
        assertEquals(0f, market.getIndustries().get(0).getSupplyBonus().getModifiedValue() - market.getIndustries().get(0).getSupplyBonus().getBaseValue(), 1e-4);
    }

    /**
     * Renders a skill's custom description for an unrelated new person and returns its text.
     */
    private static String notice(BaseSkillEffectDescription skill) {
        TooltipImpl info = new TooltipImpl();
        skill.createCustomDescription(Global.getFactory().createPerson().getStats(), null, info, 400f);
        return info.getText();
    }

    private void assertNotice(BaseSkillEffectDescription skill, String adminId, String industryId) {
        // Before the admin exists the notice is empty; afterwards it names her and the industry
        // spec's display name.
        assertEquals("", notice(skill));
        admin(adminId, 0f);
        String text = notice(skill);
        assertTrue(text.contains(adminId.substring(8) + "酱"), text);
        assertTrue(text.contains(Global.getSettings().getIndustrySpec(industryId).getName()), text);
    }

    @Test
    void maya1_noticeNamesHerAndHerShrine() {
        assertNotice(new Mimikko_maya_1.Level1(), "Mimikko_maya", "mmMayaShrine");
    }

    @Test
    void rury2_noticeNamesHerAndHerPalace() {
        assertNotice(new Mimikko_rury_2.Level1(), "Mimikko_rury", "mmRuryPalace");
    }

    @Test
    void suna2_noticeNamesHerAndHerIndustry() {
        assertNotice(new Mimikko_suna_2.Level1(), "Mimikko_suna", "mmSunaind");
    }

    @Test
    void xihe2_noticeNamesHerAndHerIndustry() {
        assertNotice(new Mimikko_xihe_2.Level1(), "Mimikko_xihe", "mmXiheind");
    }

    /**
     * Builds a cruiser freighter needing 10 supplies to recover, with civgrade if asked, and
     * returns the stats of a fleet member captained by a level 5 person.
     */
    private static MutableShipStatsAPI civilianShip(boolean civilian) {
        HullSpecImpl hull = new HullSpecImpl("freighter", HullSize.CRUISER);
        hull.suppliesToRecover = 10f;
        VariantImpl v = new VariantImpl("freighter_v", hull);
        if (civilian) v.addMod("civgrade");
        FleetMemberImpl member = new FleetMemberImpl(v);
        PersonAPI nemuri = Global.getFactory().createPerson();
        nemuri.getStats().setLevel(5);
        member.setCaptain(nemuri);
        return member.getStats();
    }

    private static void apply(MutableShipStatsAPI stats, ShipSkillEffect... effects) {
        // Every effect is applied at level 1 under the same source key.
        for (ShipSkillEffect e : effects) e.apply(stats, HullSize.CRUISER, "sk", 1f);
    }

    @Test
    void nemuri1_civilianHullsCarryMoreByRecoveryCostAndCaptainLevel() {
        MutableShipStatsAPI stats = civilianShip(true);
        apply(stats, new Mimikko_nemuri_1.Level1(), new Mimikko_nemuri_1.Level3());
        // (40 + 5 × 2) × 10 supplies to recover = 500, then +25%
        assertEquals(500f, stats.getCargoMod().getFlatBonus(), 1e-3);
        // Fuel gets the same flat 500 as cargo.
        assertEquals(500f, stats.getFuelMod().getFlatBonus(), 1e-3);
        assertEquals(25f, stats.getCargoMod().getPercentMod(), 1e-3);
        // Without civgrade the same hull gets no flat bonus.
        MutableShipStatsAPI warship = civilianShip(false);
        apply(warship, new Mimikko_nemuri_1.Level1(), new Mimikko_nemuri_1.Level3());
        assertEquals(0f, warship.getCargoMod().getFlatBonus(), 1e-3);
        // Stats with no fleet member behind them get no flat bonus either.
        MutableShipStatsAPI combatOnly = new MutableShipStatsImpl(stats.getVariant()); // no fleet member
        apply(combatOnly, new Mimikko_nemuri_1.Level1());
        assertEquals(0f, combatOnly.getCargoMod().getFlatBonus(), 1e-3);
    }

    @Test
    void nemuri2_civilianHullsCostHalfAndBurnFaster() {
        MutableShipStatsAPI stats = civilianShip(true);
        apply(stats, new Mimikko_nemuri_2.Level1(), new Mimikko_nemuri_2.Level2());
        // Civilian hulls pay half their monthly supplies and gain 5 burn, while a warship's supply
        // multiplier stays 1.
        assertEquals(0.5f, stats.getSuppliesPerMonth().getMult(), 1e-4);
        assertEquals(5f, stats.getMaxBurnLevel().getFlatMod(), 1e-4);
        MutableShipStatsAPI warship = civilianShip(false);
        apply(warship, new Mimikko_nemuri_2.Level1(), new Mimikko_nemuri_2.Level2());
        assertEquals(1f, warship.getSuppliesPerMonth().getMult(), 1e-4);
    }
}
