/*
 * Rule command that gives, takes or checks for an amount of one cargo item in the player fleet,
 * driven by four parameters: an afford flag, a kind code, an id and a signed amount. Kinds 1 to 4
 * select commodity, special item, weapon and fighter wing and set the cargo type, item object and
 * display name. Kind 5 works on credits and returns from inside the switch.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmAddremoveitem extends BaseCommandPlugin {
    public mmAddremoveitem() {
    }
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        boolean affordmode = params.get(0).getBoolean(memoryMap);
        int kind = params.get(1).getInt(memoryMap);
        String id   = params.get(2).getString(memoryMap);
        int amount = params.get(3).getInt(memoryMap);
        CargoAPI cargo = Global.getSector().getPlayerFleet().getCargo();
        CargoAPI.CargoItemType itemType = CargoAPI.CargoItemType.RESOURCES;
        Object item = id;
        String itemName = "";
        switch (kind){
            case 1: itemName = Global.getSettings().getCommoditySpec(id).getName();
                break;
            case 2:
                itemType = CargoAPI.CargoItemType.SPECIAL;
                // Special items are passed to cargo as a SpecialItemData with null data rather
                // than as the bare id string.
                item = new SpecialItemData(id, null);
                itemName = Global.getSettings().getSpecialItemSpec(id).getName();
                break;
            case 3:
                itemType = CargoAPI.CargoItemType.WEAPONS;
                itemName = Global.getSettings().getWeaponSpec(id).getWeaponName();
                break;
            case 4:
                itemType = CargoAPI.CargoItemType.FIGHTER_CHIP;
                itemName = Global.getSettings().getFighterWingSpec(id).getWingName();
                break;
            case 5:
                if(affordmode) {
                    float have = Global.getSector().getPlayerFleet().getCargo().getCredits().get();
                    // The credit check is strict: with 500 credits, an amount of 500 returns false
                    // and 499 returns true.
                    return amount  < have;
                }
                // add takes the signed amount, so a negative value lowers the balance.
                Global.getSector().getPlayerFleet().getCargo().getCredits().add(amount);
                if(amount > 0){
                    dialog.getTextPanel().addPara("你获得了}%s}星币", Misc.getTextColor(), Misc.getHighlightColor(), ""+amount);
                }else dialog.getTextPanel().addPara("你失去了}%s}星币", Misc.getTextColor(), Misc.getHighlightColor(), ""+Math.abs(amount));
                return true;
            default:
                break;
        }
        // Commodities, special items, weapons and wings have their afford check here.
        if(affordmode){
            // In afford mode nothing changes; the result compares the held quantity with amount,
            // so 3 held and an amount of 3 gives true.
            switch (kind){
                case 1: return cargo.getCommodityQuantity(id) >= amount;
                case 2: case 3: case 4: return cargo.getQuantity(itemType, item) >= amount;
            }
        }
        // Removal is all-or-nothing: with 2 held and an amount of -3 the command returns false,
        // removes nothing and prints no text.
        if(amount < 0){
            if(!(cargo.getQuantity(itemType, item) >= -amount)) return false;
            else cargo.removeItems(itemType, item, -amount);
        } else {
            cargo.addItems(itemType, item,amount);
        }
        if(amount > 0){
            dialog.getTextPanel().addPara("你获得了}%s}×}%s", Misc.getTextColor(), Misc.getHighlightColor(), itemName,""+amount);
        }else{
            dialog.getTextPanel().addPara("你失去了}%s}×}%s", Misc.getTextColor(), Misc.getHighlightColor(), itemName,""+Math.abs(amount));
        }
     return  true;
    }
}
