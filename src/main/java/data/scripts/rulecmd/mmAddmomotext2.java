/*
 * Rule command that prints one randomly chosen line for a person id, taken from the momotxt object
 * of the mod's merged strings.json. execute loads the JSON and passes it to mmAddTxt2, which does
 * the picking.
 */
package data.scripts.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class mmAddmomotext2 extends BaseCommandPlugin {
    public mmAddmomotext2() {
    }

    public static void mmAddTxt2(JSONObject json, String personid, InteractionDialogAPI dialog) throws JSONException, IOException {
        JSONObject momotxt = json.optJSONObject("momotxt");
        // A missing momotxt object ends silently, while a missing person entry or key reaches the
        // fallback text instead.
        if(momotxt == null) return;
        JSONObject per = momotxt.optJSONObject(personid);
        // Keys are expected to run from "0" to length-1, so with three entries i is 0, 1 or 2. A
        // gap in that numbering sends some picks to the fallback text.
        int count = per != null ? per.length() : 0;
        // Math.random() is below 1, so i never reaches count.
        int i = (int) (Math.random() * count);
        if(per != null && per.optString(""+i, null) != null){
            String text = per.getString(""+i);
            dialog.getTextPanel().addPara(text);
        }else{
            String text = "找不到数据";
            dialog.getTextPanel().addPara(text);
        }
    }

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) {
            return false;
        } else {
            String id = params.get(0).getString(memoryMap);
            try {
                JSONObject json = Global.getSettings().getMergedJSONForMod("data/strings/strings.json", "Mimikko");
                mmAddTxt2(json, id, dialog);
                return true;
            } catch (IOException | JSONException e) {
                // Load and parse failures are rethrown unchecked, because execute does not declare
                // IOException or JSONException.
                throw new RuntimeException(e);
            }
        }
    }
}
