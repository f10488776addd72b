/*
 * Builds one mint core person with a fixed-seed Random in each setUp, then checks the fields
 * createPerson sets and the text of its personality section.
 */
package data.scripts.campaign.plugins.camp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fs.starfarer.api.characters.PersonAPI;

import standin.Game;
import standin.ui.TooltipImpl;

class Mimikko_aicorepluginImplTest {
	PersonAPI person;

	@BeforeEach
	void setUp() {
		Game.newGame();
		// Random(1) makes any random choice in createPerson repeat between runs.
		person = new Mimikko_aicorepluginImpl().createPerson("mimikko_mint_core", "player", new Random(1));
	}

	@Test
	void createsTheCorePersonWithTheMintSkill() {
		assertEquals("mimikko_mint_core", person.getAICoreId());
		assertEquals("player", person.getFactionId());
		assertEquals(2f, person.getStats().getSkillLevel("Mimikko_mint_1"));
		// The $autoPointsValue memory entry is 10, the same 10 automation points the personality
		// text states.
		assertEquals(10f, person.getMemoryWithoutUpdate().get("$autoPointsValue"));
		assertEquals("graphics/icon/characters/Mimikko_mint.png", person.getPortraitSprite());
	}

	@Test
	void personalitySectionDescribesTheCore() {
		TooltipImpl t = new TooltipImpl();
		new Mimikko_aicorepluginImpl().createPersonalitySection(person, t);
		String s = t.getText();
		// Checks the 1500 range and the 20% figure appear in the expected line.
		assertTrue(s.contains("为 1500 范围内的友军提供 20% 的能量和实弹武器射程加成"), s);
		assertTrue(s.contains("占用 10 点自动化点数"), s);
	}
}
