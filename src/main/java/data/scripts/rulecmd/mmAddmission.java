package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin2;
import data.scripts.campaign.plugins.missionplugin.Mimikko_nonona_Missionplugin3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Params are finishmode and mission number (2 or 3). Without finishmode it gives that mission;
 * with it, it hands the mission in: true, and the mission's "_finish" entry in $mimikko_datamap,
 * only when its "_canfinish" entry holds.
 */
public class mmAddmission extends BaseCommandPlugin {
    public mmAddmission() {
    }
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return false;
        boolean finishmode = params.get(0).getBoolean(memoryMap);
        int mission = params.get(1).getInt(memoryMap);
        String id;
        switch (mission){
            case 2: id = Mimikko_nonona_Missionplugin2.id;
                if (!finishmode) new Mimikko_nonona_Missionplugin2(dialog);
                break;
            case 3: id = Mimikko_nonona_Missionplugin3.id;
                if (!finishmode) new Mimikko_nonona_Missionplugin3(dialog);
                break;
            default: return false;
        }
        if (!finishmode) return true;
        HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
        if (m == null || !Boolean.TRUE.equals(m.get(id + "_canfinish"))) return false;
        m.put(id + "_finish", Boolean.TRUE);
        return true;
    }
}
