/*
 * Rule command that attaches a recoverable ship to the planet being interacted with. The first
 * parameter picks the ship family and the second a damage type, and together they set the variant
 * id and the condition. That entry is wrapped in recovery-special data and stored on the planet
 * with Misc.setSalvageSpecial.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class mmAddsalvageship extends BaseCommandPlugin {
    public mmAddsalvageship(){
    }
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        String id = params.get(0).getString(memoryMap);
        String type = params.get(1).getString(memoryMap);
        // The interaction target is cast to PlanetAPI, so the command expects to be run while the
        // player is interacting with a planet.
        PlanetAPI planet = (PlanetAPI) dialog.getInteractionTarget();
        // WRECKED stays the condition for types 3 and 4, while type 1 gives broken1 at AVERAGE and
        // type 2 gives broken2 at GOOD.
        ShipRecoverySpecial.ShipCondition condition = ShipRecoverySpecial.ShipCondition.WRECKED;
        String VariantId = "";
        switch (id){
            case "zeroship":
                switch (type){
                    case "1":
                         VariantId = "mimikko_zeroship_broken1";
                         condition = ShipRecoverySpecial.ShipCondition.AVERAGE;
                         break;
                    case "2":
                        VariantId = "mimikko_zeroship_broken2";
                        condition = ShipRecoverySpecial.ShipCondition.GOOD;
                        break;
                    case "3":
                        VariantId = "mimikko_zeroship_broken3";
                        break;
                    case "4":
                        VariantId = "mimikko_zeroship_broken4";
                        break;
                }
            case "...":break;
        }
        ShipRecoverySpecial.PerShipData ship = new ShipRecoverySpecial.PerShipData(VariantId,condition,0);
        ship.shipName = "MM StarMiss";
        ShipRecoverySpecial.ShipRecoverySpecialData salvageData = new ShipRecoverySpecial.ShipRecoverySpecialData(null);
        salvageData.notNowOptionExits = true;
        salvageData.noDescriptionText = true;
        ShipRecoverySpecial.PerShipData copy = ship.clone();
        // The recovery entry gets a clone of the settings variant, and its variantId is cleared so
        // the variant object is what gets used. The no-scuttle tag is added to that clone.
        copy.variant = Global.getSettings().getVariant(copy.variantId).clone();
        copy.variantId = null;
        copy.variant.addTag("ship_can_not_scuttle");
        salvageData.addShip(copy);
        Misc.setSalvageSpecial(planet, salvageData);
        return true;
    }
}
