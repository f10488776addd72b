/*
 * Rule command that places one of two fixed characters, chosen by the first parameter, at the
 * market of the current interaction target. Each branch builds a random person from that market's
 * faction and overwrites its id, post, rank, gender, name, faction, portrait and importance. It
 * then registers the person with the sector's important people and with the market before printing
 * a notice to the dialog. Any other id changes nothing but still returns true.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class mmAddPerson extends BaseCommandPlugin {
    public mmAddPerson() {
    }

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Without a dialog there is no interaction target or text panel to work with, so the
        // command reports failure.
        if (dialog == null) {
            return false;
        } else {
            // The token is resolved against memoryMap, so a rule may pass either a literal id or a
            // memory variable.
            String person = params.get(0).getString(memoryMap);
            PersonAPI momona;
            String text;
            if (person.contentEquals("tester")) {
                ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
                MarketAPI market = dialog.getInteractionTarget().getMarket();
                // createRandomPerson only supplies a base object, since the fields shown below,
                // faction included, are then replaced. The target must have a market, because
                // getFaction is called on it directly.
                momona = market.getFaction().createRandomPerson();
                momona.setId("tester");
                momona.setPostId("tester");
                momona.setRankId(Ranks.UNKNOWN);
                momona.setGender(FullName.Gender.MALE);
                momona.getName().setFirst("Esther");
                momona.getName().setLast("Heath");
                momona.setFaction("independent");
                momona.setPortraitSprite("graphics/portraits/characters/bione_lata.png");
                momona.setImportanceAndVoice(PersonImportance.HIGH, StarSystemGenerator.random);
                // The person is checked out under the permanent_staff reason and then added to the
                // important-people list, whose entry gets this market as its location.
                ip.checkOutPerson(momona, "permanent_staff");
                ip.addPerson(momona);
                ip.getData(momona).getLocation().setMarket(market);
                market.getCommDirectory().addPerson(momona);
                market.addPerson(momona);
                text = "去访问一下实验员吧";
                dialog.getTextPanel().addParagraph(text, new Color(229, 118, 246));
            }

            // Same steps as the tester branch, but with the player faction, a portrait under
            // graphics/icon and notice text looked up by key through Mimikko_tools.
            if (person.contentEquals("momona")) {
                ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
                MarketAPI market = dialog.getInteractionTarget().getMarket();
                momona = market.getFaction().createRandomPerson();
                momona.setId("momona");
                momona.setPostId("momona");
                momona.setRankId(Ranks.UNKNOWN);
                momona.setGender(FullName.Gender.MALE);
                momona.getName().setFirst("Momona");
                momona.getName().setLast("Mimikko");
                momona.setFaction("player");
                momona.setPortraitSprite("graphics/icon/characters/Mimikko_momona.png");
                momona.setImportanceAndVoice(PersonImportance.HIGH, StarSystemGenerator.random);
                ip.checkOutPerson(momona, "permanent_staff");
                ip.addPerson(momona);
                ip.getData(momona).getLocation().setMarket(market);
                market.getCommDirectory().addPerson(momona);
                market.addPerson(momona);
                text = Mimikko_tools.mmGetTipTxt("mmCommPerson_momona");
                dialog.getTextPanel().addParagraph(text, Mimikko_color.MIMIKKO_MOMONA);
            }

            return true;
        }
    }
}
