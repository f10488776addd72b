/*
 * Turns a character key from a dialog rule into one predefined person, who joins the player fleet
 * as an officer or the sector's character data as a colony administrator, and prints a localized
 * note in the dialog. execute compares the first rule parameter with a fixed set of keys in a
 * chain of independent if blocks. Each block builds a new person through the global factory and
 * sets name, personality, id, portrait and stat modifiers. Most officer blocks also create one
 * Mimikko_interactionplugin for the person and register that same object both as a per-frame
 * sector script and as intel. The static run helper tokenizes a raw parameter string but passes it
 * to the separate mmAddPerson command, not to this class.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Personalities;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.officerplugin.Mimikko_interactionplugin;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class mmAddOfficer extends BaseCommandPlugin {
  /**
   * Source id for every flat modifier that execute puts on the new persons' dynamic stats. Each
   * person is created fresh, so this name is the only modifier source this class adds to their
   * stats.
   */
  public final String id = "Mimikko_officeradder";

  /**
   * Convenience entry that takes the parameters as one raw string, splits it with Misc.tokenize
   * into the token list that execute-style commands expect, and returns whatever the mmAddPerson
   * command's execute returns.
   */
  public static boolean run(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String params) {
    return new mmAddPerson().execute(ruleId, dialog, Misc.tokenize(params), memoryMap);
  }

  /**
   * Returns false only when there is no dialog. Otherwise it returns true, whether or not the key
   * matched, so an unknown key adds nobody and prints nothing but still reports success to the
   * rule.
   */
  @Override
  public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
    // Every branch writes to the dialog's text panel, so this check runs before any person is
    // created: with no dialog, nothing is added at all.
    if (dialog == null) return false;

    // The first token is resolved against the memory map, so the rule can pass either a literal
    // key or a memory variable holding one. At least one parameter is required, because get(0) on
    // an empty list throws.
    String newOfficer = params.get(0).getString(memoryMap);

    // The blocks are separate ifs rather than an else-if chain. Each compares the key with a
    // different literal, so at most one block runs per call.
    if (newOfficer.contentEquals("momona")) {
      PersonAPI momona = Global.getFactory().createPerson();
      momona.setGender(FullName.Gender.MALE);
      momona.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_momona"));
      momona.getName().setLast("");
      momona.setPersonality(Personalities.STEADY);
      momona.setId("Mimikko_momona");
      momona.setPortraitSprite("graphics/icon/characters/Mimikko_momona.png");
      momona.getStats().setLevel(1);
      // Registers the person with the player fleet's officer roster. The skill-pick value and the
      // level cap modifier are set on the same person object just after this.
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(momona);
      // Per-officer memory flag read elsewhere. Here it is 2, and other blocks use 1, 4 or 6.
      momona.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
      MutableCharacterStatsAPI stats = momona.getStats();
      // Lowers whatever maximum level the game computes for this officer by a flat 3, with id as
      // the modifier's source.
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -3f);
      // The cast on the next lines needs Mimikko_interactionplugin to implement IntelInfoPlugin as
      // well as EveryFrameScript. Otherwise the intel registration throws ClassCastException after
      // the person has already joined the fleet.
      EveryFrameScript script = new Mimikko_interactionplugin(momona);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_momona");
      dialog.getTextPanel().addParagraph(text, Mimikko_color.MIMIKKO_MOMONA);
    }

    // Unlike momona, this variant also unlocks a per-character hull mod for the player faction,
    // sets $autoPointsValue, lowers the level cap by 4 instead of 3, and raises the elite-skill
    // cap by 10.
    if (newOfficer.contentEquals("zero")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_zero"));
      person.getName().setLast("");
      person.setPersonality(Personalities.CAUTIOUS);
      person.setId("Mimikko_zero");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_zero.png");
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      // Adds the named hull mod to the player faction's known hull mods, so the player can fit it
      // from now on.
      Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_zero");
      // Memory value 10 is set for every officer that also unlocks an officerinaiship hull mod
      // (zero, ariana, miruko, miruku).
      person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
      // A flat +10 on the elite-skill cap modifier, paired with the -4 on the level cap above.
      stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_zero");
      dialog.getTextPanel().addParagraph(text, Mimikko_color.MIMIKKO_ZERO);
    }

    if (newOfficer.contentEquals("ariana")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_ariana"));
      person.getName().setLast("");
      person.setPersonality(Personalities.STEADY);
      person.setId("Mimikko_ariana");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_ariana.png");
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_ariana");
      person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
      stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_ariana");
      dialog.getTextPanel().addParagraph(text, new Color(2, 225, 255));
    }

    if (newOfficer.contentEquals("kurumi")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_kurumi"));
      person.getName().setLast("");
      person.setPersonality(Personalities.STEADY);
      person.setId("Mimikko_kurumi");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_kurumi.png");
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -3f);
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_kurumi");
      dialog.getTextPanel().addParagraph(text, Mimikko_color.MIMIKKO_KURUMI);
    }

    // Unlike most officer blocks, this one creates no interaction script or intel. It starts at
    // level 2, its three skills are set directly, and it has no skill-pick or cap modifiers.
    if (newOfficer.contentEquals("simeng")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      // The name key and person id use the Mimikkoex_ prefix, while the portrait path keeps
      // Mimikko_simeng.
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikkoex_simeng"));
      person.getName().setLast("");
      person.setPersonality(Personalities.RECKLESS);
      person.setId("Mimikkoex_simeng");
      person.getStats().setLevel(2);
      // Each setSkillLevel call with 1 puts that skill on the officer at creation, independent of
      // the level set just above.
      person.getStats().setSkillLevel("Mimikko_simeng", 1);
      person.getStats().setSkillLevel("missile_specialization", 1);
      person.getStats().setSkillLevel("systems_expertise", 1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_simeng.png");
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_simeng");
      dialog.getTextPanel().addParagraph(text, new Color(146, 0, 255, 255));
    }

    if (newOfficer.contentEquals("miruko")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_miruko"));
      person.getName().setLast("");
      person.setPersonality(Personalities.AGGRESSIVE);
      person.setId("Mimikko_miruko");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_miruko.png");
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruko");
      person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
      stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_miruko");
      dialog.getTextPanel().addParagraph(text, new Color(198, 223, 238, 255));
    }

    if (newOfficer.contentEquals("miruku")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_miruku"));
      person.getName().setLast("");
      person.setPersonality(Personalities.STEADY);
      person.setId("Mimikko_miruku");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_miruku.png");
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      Global.getSector().getPlayerFaction().addKnownHullMod("mimikko_officerinaiship_hullmod_miruku");
      person.getMemoryWithoutUpdate().set("$autoPointsValue", 10f);
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 2f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
      stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, 10f);
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_miruku");
      dialog.getTextPanel().addParagraph(text, new Color(255, 234, 0, 255));
    }

    // Here the script and intel are registered before the person is added to the fleet. Both steps
    // act on the same person object, so they still come before the message.
    if (newOfficer.contentEquals("nonona")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_nonona"));
      person.getName().setLast("");
      person.setPersonality(Personalities.CAUTIOUS);
      person.setId("Mimikko_nonona");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_nonona.png");
      // Six skill picks per level, the highest value in this class, shared with cri.
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 6f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -1f);
      // Reads the running game's version string. Any version containing "0.97" gets an elite-skill
      // cap modifier of -1, and every other version gets -2. The level cap is -1 in both cases.
      String version = Global.getSettings().getVersionString();
      if (version.contains("0.97")) {
        stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, -1f);
      } else {
        stats.getDynamic().getMod("officer_max_elite_skills_mod").modifyFlat(id, -2f);
      }
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);

      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_nonona");
      dialog.getTextPanel().addParagraph(text, new Color(150, 50, 255, 255));
    }

    // Reckless officer with a single skill pick per level and the level cap lowered by 4. It gets
    // no elite-skill modifier and unlocks no hull mod.
    if (newOfficer.contentEquals("yurika")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_yurika"));
      person.getName().setLast("");
      person.setPersonality(Personalities.RECKLESS);
      person.setId("Mimikko_yurika");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_yurika.png");
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 1f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -4f);
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_yurika");
      dialog.getTextPanel().addParagraph(text, Mimikko_color.MIMIKKO_YURIKA);
    }

    // Like simeng, this officer gets two named skills directly and no interaction script, intel,
    // skill picks or cap modifiers. Its personality is timid.
    if (newOfficer.contentEquals("nemuri")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_nemuri"));
      person.getName().setLast("");
      person.setPersonality(Personalities.TIMID);
      person.setId("Mimikko_nemuri");
      person.getStats().setLevel(1);
      person.getStats().setSkillLevel("Mimikko_nemuri_1", 1);
      person.getStats().setSkillLevel("Mimikko_nemuri_2", 1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_nemuri.png");
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_nemuri");
      dialog.getTextPanel().addParagraph(text, new Color(252, 241, 164, 255));
    }

    // Four skill picks per level and no cap modifiers at all. The stats reference fetched in this
    // block is not used afterwards.
    if (newOfficer.contentEquals("kasutaria")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_kasutaria"));
      person.getName().setLast("");
      person.setPersonality(Personalities.STEADY);
      person.setId("Mimikko_kasutaria");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_kasutaria.png");
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4f);
      MutableCharacterStatsAPI stats = person.getStats();
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_kasutaria");
      dialog.getTextPanel().addParagraph(text, new Color(150, 50, 255, 255));
    }

    // Same setup as kasutaria apart from the name, id, portrait and message color, which comes
    // from the named color constant here.
    if (newOfficer.contentEquals("kasutariri")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_kasutariri"));
      person.getName().setLast("");
      person.setPersonality(Personalities.STEADY);
      person.setId("Mimikko_kasutariri");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_kasutariri.png");
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 4f);
      MutableCharacterStatsAPI stats = person.getStats();
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_kasutariri");
      dialog.getTextPanel().addParagraph(text, Mimikko_color.MIMIKKO_KASUTARIRI);
    }

    // Six skill picks per level, as for nonona, with the level cap lowered by a flat 2.
    if (newOfficer.contentEquals("cri")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_cri"));
      person.getName().setLast("");
      person.setPersonality(Personalities.STEADY);
      person.setId("Mimikko_cri");
      person.getStats().setLevel(1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_cri.png");
      person.getMemoryWithoutUpdate().set("$officerSkillPicksPerLevel", 6f);
      MutableCharacterStatsAPI stats = person.getStats();
      stats.getDynamic().getMod("officer_max_level_mod").modifyFlat(id, -2f);
      EveryFrameScript script = new Mimikko_interactionplugin(person);
      Global.getSector().addScript(script);
      Global.getSector().getIntelManager().addIntel((IntelInfoPlugin) script);
      Global.getSector().getPlayerFleet().getFleetData().addOfficer(person);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_cri");
      dialog.getTextPanel().addParagraph(text, Mimikko_color.MIMIKKO_CRI);
    }

    // First administrator block. Instead of joining the fleet, the person goes into the sector's
    // character data as an admin. No personality, level, interaction script or intel is set.
    if (newOfficer.contentEquals("rury")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_rury"));
      person.getName().setLast("");
      person.setId("Mimikko_rury");
      // Clears the rank and sets the post to administrator, so the person is set up only for the
      // admin role and not as a fleet officer.
      person.setRankId(null);
      person.setPostId(Ranks.POST_ADMINISTRATOR);
      person.getStats().setSkillLevel("Mimikko_rury_1", 1);
      person.getStats().setSkillLevel("Mimikko_rury_2", 1);
      // The industrial planning skill id is taken from the settings' skill spec rather than used
      // as a bare string, so the lookup goes through the loaded skill data.
      person.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_rury.png");
      // addAdmin on character data puts the person into the player's administrator pool, which is
      // separate from the fleet officer roster used by the blocks above.
      Global.getSector().getCharacterData().addAdmin(person);
      // Memory tier value set after registration. All four admin blocks (rury, maya, suna, xihe)
      // use 1.
      person.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_rury");
      dialog.getTextPanel().addParagraph(text, new Color(2, 225, 255));
    }

    // The only block that also changes the player character. It grants the player a skill, prints
    // a general tip with the plain mmAddOfficer key, and then adds an administrator set up like
    // rury.
    if (newOfficer.contentEquals("maya")) {
      // Acts on the player's own stats, not on the new person, and runs before the admin is
      // created.
      Global.getSector().getPlayerPerson().getStats().setSkillLevel("Mimikko_addadmin2", 1);
      String text1 = Mimikko_tools.mmGetTipTxt("mmAddOfficer");
      dialog.getTextPanel().addParagraph(text1, new Color(255, 222, 0));
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_maya"));
      person.getName().setLast("");
      person.setId("Mimikko_maya");
      person.setRankId(null);
      person.setPostId(Ranks.POST_ADMINISTRATOR);
      person.getStats().setSkillLevel("Mimikko_maya_1", 1);
      person.getStats().setSkillLevel("Mimikko_maya_2", 1);
      person.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_maya.png");
      Global.getSector().getCharacterData().addAdmin(person);
      person.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_maya");
      dialog.getTextPanel().addParagraph(text, new Color(255, 222, 0));
    }

    // Administrator set up like rury, with its own two named skills, industrial planning, tier 1
    // in memory, and its own message color.
    if (newOfficer.contentEquals("suna")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_suna"));
      person.getName().setLast("");
      person.setId("Mimikko_suna");
      person.setRankId(null);
      person.setPostId(Ranks.POST_ADMINISTRATOR);
      person.getStats().setSkillLevel("Mimikko_suna_1", 1);
      person.getStats().setSkillLevel("Mimikko_suna_2", 1);
      person.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_suna.png");
      Global.getSector().getCharacterData().addAdmin(person);
      person.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_suna");
      dialog.getTextPanel().addParagraph(text, new Color(197, 50, 255, 255));
    }

    // Last administrator variant. It follows the same order as suna: skills, portrait, addAdmin,
    // and then the tier value in memory.
    if (newOfficer.contentEquals("xihe")) {
      PersonAPI person = Global.getFactory().createPerson();
      person.setGender(FullName.Gender.MALE);
      person.getName().setFirst(Mimikko_tools.mmGetNameTxt("Mimikko_xihe"));
      person.getName().setLast("");
      person.setId("Mimikko_xihe");
      person.setRankId(null);
      person.setPostId(Ranks.POST_ADMINISTRATOR);
      person.getStats().setSkillLevel("Mimikko_xihe_1", 1);
      person.getStats().setSkillLevel("Mimikko_xihe_2", 1);
      person.getStats().setSkillLevel(Global.getSettings().getSkillSpec("industrial_planning").getId(), 1);
      person.setPortraitSprite("graphics/icon/characters/Mimikko_xihe.png");
      Global.getSector().getCharacterData().addAdmin(person);
      person.getMemoryWithoutUpdate().set("$ome_adminTier", 1);
      String text = Mimikko_tools.mmGetTipTxt("mmAddOfficer_xihe");
      dialog.getTextPanel().addParagraph(text, new Color(250, 119, 104, 255));
    }

    // Reached for every key, including ones that matched no block, so the caller cannot tell from
    // the result whether a person was created.
    return true;
  }
}
