package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.util.List;
import java.util.Map;

// Swaps a character's portrait to the sprite registered under the given key in the "characters" category
public class mmChangeclo extends BaseCommandPlugin {
    /**
     * params[0] is the person id and params[1] is the sprite key. Either one null returns false.
     */
    public mmChangeclo() {
    }

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) {
            return false;
        } else {
            String person = params.get(0).getString(memoryMap);
            String clothes = params.get(1).getString(memoryMap);
            if (person != null && clothes != null) {
                // The market admin is checked first. If the admin matches, only the admin changes.
                if(dialog.getInteractionTarget().getMarket()!= null) {
                    // Matching is by exact person id.
                    if (dialog.getInteractionTarget().getMarket().getAdmin().getId().equals(person)) {
                        String path = Global.getSettings().getSpriteName("characters", clothes);
                        dialog.getInteractionTarget().getMarket().getAdmin().setPortraitSprite(path);
                        return true;
                    }
                }

                // Lookup goes through Mimikko_tools by id among the player fleet's officers and
                // captains, so it runs even when the fleet has no officers.
                if(Mimikko_tools.getPersonWithID(person, Global.getSector()) != null){
                    PersonAPI target = Mimikko_tools.getPersonWithID(person, Global.getSector());
                    String path = Global.getSettings().getSpriteName("characters", clothes);
                    target.setPortraitSprite(path);
                    return true;
                }
                // An id that is neither the admin nor found still returns true and changes
                // nothing.
                return true;
            } else {
                return false;
            }
        }
    }

}
