/*
 * Turns an AI core id into an officer person. createPerson builds a fixed, named, level 1 person
 * with one skill at level 2 and stores its automated points value in the person's memory.
 * createPersonalitySection later reads that value back for the tooltip. The two methods share
 * state only through that memory key, so a change to AUTO_POINTS affects new persons but not ones
 * already created.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.AICoreOfficerPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Personalities;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.Random;

/**
 * The officer plugin of the "mimikko_mint_core" commodity: the core becomes the AI person 薄荷 with
 * the skill Mimikko_mint_1, worth 10 automated points like the companions of mmAddOfficer.
 */
public class Mimikko_aicorepluginImpl implements AICoreOfficerPlugin {
	public static final String SKILL = "Mimikko_mint_1";
	public static final float AUTO_POINTS = 10f;

	@Override
	public PersonAPI createPerson(String aiCoreId, String factionId, Random random) {
		PersonAPI person = Global.getFactory().createPerson();
		person.setFaction(factionId);
		person.setAICoreId(aiCoreId);
		person.getName().setFirst("薄荷");
		person.getName().setLast("");
		person.setPortraitSprite(Global.getSettings().getSpriteName("characters", "Mimikko_mint"));
		person.setPersonality(Personalities.STEADY);
		person.setRankId(Ranks.UNKNOWN);
		person.setPostId(Ranks.UNKNOWN);
		person.getStats().setLevel(1);
		person.getStats().setSkillLevel(SKILL, 2);
		// This key is read back by the personality tooltip below.
		person.getMemoryWithoutUpdate().set("$autoPointsValue", AUTO_POINTS);
		return person;
	}

	@Override
	public void createPersonalitySection(PersonAPI person, TooltipMakerAPI tooltip) {
		float opad = 10f;
		tooltip.addSectionHeading("人格：沉着", Alignment.MID, opad);
		tooltip.addPara("%s 是兽耳助手的战术核心，指挥舰船时为 1500 范围内的友军提供 %s 的能量和实弹武器射程加成。", opad,
				Misc.getHighlightColor(), person.getNameString(), "20%");
		// The stored float is rounded for display, so 10f shows as 10.
		tooltip.addPara("用于自动化舰船时占用 %s 点自动化点数。", opad, Misc.getHighlightColor(),
				"" + Math.round(person.getMemoryWithoutUpdate().getFloat("$autoPointsValue")));
	}
}
