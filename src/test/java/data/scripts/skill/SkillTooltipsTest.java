/*
 * Checks every skill source file by loading its top-level class by file name and instantiating
 * each non-abstract nested class that is a level-based or description effect. Description effects
 * need non-empty text. Level effects need scope and effect text and, where they have
 * createCustomDescription, must build a tooltip at levels 1 and 2 with no "%s" left in any line.
 * Before that, a new game is started with the listed officers as captains of player-fleet cruisers
 * and the listed admins in the character data, so tooltips that read companions find them. Errors
 * are gathered per class rather than thrown, so one run reports every failing class.
 */
package data.scripts.skill;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.DescriptionSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import standin.Game;
import standin.campaign.FleetMemberImpl;
import standin.combat.HullSpecImpl;
import standin.combat.VariantImpl;
import standin.ui.TooltipImpl;

/** Builds the tooltip of every level of every skill file, as the skill screen does, with the companions in the fleet. */
class SkillTooltipsTest {
    /**
     * Each name becomes a person with id Mimikko_<name> who is both a fleet officer and a
     * cruiser's captain.
     */
    static final String[] OFFICERS = {"ariana", "cri", "kasutaria", "kasutariri", "kurumi", "miruko", "miruku",
            "momona", "nonona", "yurika", "zero", "nemuri"};
    static final String[] ADMINS = {"maya", "rury", "suna", "xihe"};

    @Test
    void everySkillTooltipFindsItsTextsAndFillsEveryPlaceholder() throws Exception {
        Game.newGame();
        for (String name : OFFICERS) {
            PersonAPI p = person("Mimikko_" + name);
            Global.getSector().getPlayerFleet().getFleetData().addOfficer(p);
            FleetMemberAPI member = new FleetMemberImpl(new VariantImpl(name + "_v", new HullSpecImpl(name, com.fs.starfarer.api.combat.ShipAPI.HullSize.CRUISER)));
            member.setCaptain(p);
            Global.getSector().getPlayerFleet().getFleetData().addFleetMember(member);
        }
        for (String name : ADMINS) Global.getSector().getCharacterData().addAdmin(person("Mimikko_" + name));

        List<String> failures = new ArrayList<String>();
        int tooltips = 0;
        // The path is relative, so the test must run from the project root. listFiles returns null
        // for a missing folder, and the size check catches a wrong folder.
        File[] files = new File("src/main/java/data/scripts/skill").listFiles();
        assertTrue(files.length >= 50);
        for (File f : files) {
            // Every file in the folder must be a class whose name matches the file name, or
            // Class.forName throws outside the per-class catch.
            Class<?> outer = Class.forName("data.scripts.skill." + f.getName().replace(".java", ""));
            for (Class<?> c : outer.getDeclaredClasses()) {
                boolean level = LevelBasedEffect.class.isAssignableFrom(c), desc = DescriptionSkillEffect.class.isAssignableFrom(c);
                if ((!level && !desc) || Modifier.isAbstract(c.getModifiers())) continue;
                String where = c.getName();
                try {
                    // A nested class without an accessible no-argument constructor fails here and
                    // is recorded as a failure.
                    Object effect = c.getDeclaredConstructor().newInstance();
                    if (desc) {
                        assertFalse(((DescriptionSkillEffect) effect).getString().isEmpty(), where);
                        continue;
                    }
                    LevelBasedEffect e = (LevelBasedEffect) effect;
                    assertNotNull(e.getScopeDescription(), where);
                    assertNotNull(e.getEffectDescription(1f), where);
                    // getMethods includes inherited public methods, so a createCustomDescription
                    // from a base class is also exercised.
                    for (Method m : c.getMethods()) {
                        if (!m.getName().equals("createCustomDescription")) continue;
                        for (float lvl : new float[]{1f, 2f}) {
                            PersonAPI viewer = Global.getFactory().createPerson();
                            // The viewer has the outer skill at the level being drawn, so level 2
                            // reaches the elite branches.
                            viewer.getStats().setSkillLevel(outer.getSimpleName(), lvl);
                            TooltipImpl info = new TooltipImpl();
                            m.invoke(effect, viewer.getStats(), null, info, 400f);
                            tooltips++;
                            for (String line : info.getLines()) {
                                // A leftover "%s" means a format placeholder got no value.
                                assertFalse(line.contains("%s"), where + ": " + line);
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Method.invoke wraps errors in InvocationTargetException, so the cause is
                    // reported when there is one.
                    Throwable cause = t.getCause() != null ? t.getCause() : t;
                    failures.add(where + ": " + cause);
                }
            }
        }
        // Comparing with an empty list makes a failure print every collected entry.
        assertEquals(new ArrayList<String>(), failures);
        // Guards against the loop passing while building almost no tooltips.
        assertTrue(tooltips > 200, "tooltips built: " + tooltips);
    }

    private static PersonAPI person(String id) {
        PersonAPI p = Global.getFactory().createPerson();
        p.setId(id);
        // substring(8) drops the eight-character "Mimikko_" prefix, so the first name becomes, for
        // example, "ariana".
        p.getName().setFirst(id.substring(8));
        return p;
    }
}
