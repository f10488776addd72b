/*
 * Rule command that adds a ship, named by its first parameter, to the player fleet. For four known
 * ids it also prints a matching notice whose text comes from Mimikko_tools by key.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class mmAddShip  extends BaseCommandPlugin {
    public mmAddShip() {
    }

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;

        String ship = params.get(0).getString(memoryMap);
        // The id goes straight to addFleetMember before the switch runs, so ids without a case
        // still join the fleet but print nothing.
        Global.getSector().getPlayerFleet().getFleetData()
                .addFleetMember(ship);
        String text = "";
        switch(ship){
            case "hyperion_momona_hull":
                text = Mimikko_tools.mmGetTipTxt("mmAddShip_hyperion_momona");
                // The hyperion notice uses its own pink, while the other three cases share the
                // purple 184, 0, 255.
                dialog.getTextPanel().addParagraph(text, new Color(241, 92, 233));
                break;
            case "paragon_nonona":
                text = Mimikko_tools.mmGetTipTxt("mmAddShip_paragon_nonona");
                dialog.getTextPanel().addParagraph(text, new Color(184, 0, 255));
                break;
            case "mimikkoex_bb1_stand":
                text = Mimikko_tools.mmGetTipTxt("mmAddShip_mimikkoex_bb1");
                dialog.getTextPanel().addParagraph(text, new Color(184, 0, 255));
                break;
            case "mimikkoex_bb2_stand":
                text = Mimikko_tools.mmGetTipTxt("mmAddShip_mimikkoex_bb2");
                dialog.getTextPanel().addParagraph(text, new Color(184, 0, 255));
                break;

            default:break;
        }

        return true;
    }
}
