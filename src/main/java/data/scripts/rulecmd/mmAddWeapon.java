/*
 * Rule command that puts a number of one weapon into the player fleet's cargo and reports it, with
 * the weapon name and count highlighted. Two specific weapon ids also grant blueprint items of the
 * mm_weapon_bp type, one and two blueprints respectively, each with its own line of text.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class mmAddWeapon extends BaseCommandPlugin {
    public mmAddWeapon() {
    }

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) {
            return false;
        } else {
            String weapon = params.get(0).getString(memoryMap);
            // The count arrives as a string token and is parsed with Integer.parseInt, so a
            // non-integer value throws NumberFormatException out of the command.
            int count = Integer.parseInt(params.get(1).getString(memoryMap));
            Global.getSector().getPlayerFleet().getCargo().addWeapons(weapon, count);
            // The name comes from the weapon spec, so the message shows the display name rather
            // than the id.
            String weaponname = Global.getSettings().getWeaponSpec(weapon).getWeaponName();
            String text = "获得了 " + weaponname + " " + count + " 个";
            LabelAPI lab = dialog.getTextPanel().addParagraph(text, Misc.getTextColor());
            // Highlights mark matching substrings of the text in order, so the name and then the
            // count each get the highlight color.
            lab.setHighlight(weaponname, "" + count);
            lab.setHighlightColors(Misc.getHighlightColor(), Misc.getHighlightColor());

            if (weapon.contentEquals("mimikko_kurumi_autopulse")) {
                Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_weapon_bp", "mimikko_kurumi_autopulse"), 1);
                text = "获得了：魔术脉冲 - 蓝图";
                dialog.getTextPanel().addParagraph(text, new Color(114, 114, 114, 255));
            }

            if (weapon.contentEquals("mimikko_miruku_pointer")) {
                // This id grants two blueprints, the pointer and mimikko_miruku_pdlaser, and each
                // is reported on its own line.
                Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_weapon_bp", "mimikko_miruku_pointer"), 1);
                Global.getSector().getPlayerFleet().getCargo().addSpecial(new SpecialItemData("mm_weapon_bp", "mimikko_miruku_pdlaser"), 1);

                text = "获得了 惪守放射极 -}蓝图";
                LabelAPI bpLabel = dialog.getTextPanel().addParagraph(text, Misc.getTextColor());
                bpLabel.setHighlight("惪守放射极");
                bpLabel.setHighlightColors( Misc.getHighlightColor());
                text = "获得了 信步折波器}-}蓝图";
                bpLabel = dialog.getTextPanel().addParagraph(text, Misc.getTextColor());
                bpLabel.setHighlight("信步折波器");
                bpLabel.setHighlightColors(Misc.getHighlightColor());
            }
            return true;
        }
    }
}
