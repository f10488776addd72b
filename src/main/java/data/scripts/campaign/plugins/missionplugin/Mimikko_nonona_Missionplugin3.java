/*
 * Runs a second two-stage delivery mission that the sector advances as a script and shows as
 * intel; it works the same way as the metals mission but asks for drugs, organics, fuel and food.
 * In stage_1 each advance compares the player's cargo with the targets and stores a can-finish
 * flag in the "$mimikko_datamap" HashMap from sector memory. It leaves stage_1 only when other
 * code puts true under the mission's finish key in that map. On the first stage_2 frame it raises
 * the "Mimikko_nonona" relation and removes the goods, then drops its important mark and ends
 * after a delay.
 */
package data.scripts.campaign.plugins.missionplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;
import java.util.HashMap;
import java.util.Set;

public class Mimikko_nonona_Missionplugin3 extends BaseIntelPlugin {
    public static final String id = "Mimikko_nonona_mission3";
    /**
     * Ensures the reward and cargo removal happen once, since advanceImpl keeps running during the
     * end delay.
     */
    private Boolean FINISH = false;
    public enum State{
        stage_1,
        stage_2,
    }
    private State state = State.stage_1;
    /**
     * Holds the state last announced, so the update notice fires only on a transition.
     */
    private State cur_state = State.stage_1;
    /**
     * The addScript call is required for advanceImpl to be called; a non-null dialog sends the
     * new-intel notice to its text panel.
     */
    public Mimikko_nonona_Missionplugin3(InteractionDialogAPI dialog) {
        this.setImportant(true);
        Global.getSector().addScript(this);
        if (dialog==null){
            Global.getSector().getIntelManager().addIntel(this,false);
        }else{
            Global.getSector().getIntelManager().addIntel(this,false, dialog.getTextPanel());
        }
    }
    @Override
    public void advanceImpl(float v) {
        // Both stage_1 flags depend on the data map; if it is absent, the mission stays in stage_1
        // with no flag written.
        if (state.equals(State.stage_1)&&Global.getSector().getMemory().get("$mimikko_datamap")!=null){
            HashMap m = (HashMap) Global.getSector().getMemory().get("$mimikko_datamap");
            boolean can_finish = true;
            // Fuel is read with getFuel rather than by commodity ID; the thresholds are 50 drugs,
            // 50 organics, 50 fuel and 1 food, and any single shortfall makes can_finish false.
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("drugs")<50f||
                    Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("organics")<50f||
                    Global.getSector().getPlayerFleet().getCargo().getFuel()<50f||
                    Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food")<1f){
                can_finish = false;
            }
            // Recomputed on every frame, so the flag drops back to false if the player later uses
            // up fuel below 50.
            if (can_finish){
                m.put("Mimikko_nonona_mission3_canfinish",true);
            }else {
                m.put("Mimikko_nonona_mission3_canfinish",false);
            }
            // Identity check against the cached Boolean.TRUE, which autoboxed true also yields;
            // null or false keeps the mission in stage_1.
            if (m.get("Mimikko_nonona_mission3_finish")==Boolean.valueOf(true)){
                state = State.stage_2;
            }
        }
        if (state.equals(State.stage_2)){
            // Guards the one-time payout, because this branch runs again on every later frame in
            // stage_2.
            if (!FINISH){
                FINISH = true;
                PersonAPI person = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                if(person!=null){
                    // +0.02 relation is what the detail panel reports as "+2".
                    person.getRelToPlayer().setRel(person.getRelToPlayer().getRel()+0.02f);
                }
                // These are the amounts checked in stage_1; fuel is removed through its commodity
                // ID "fuel".
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("drugs",50f);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("organics",50f);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("fuel",50f);
                Global.getSector().getPlayerFleet().getCargo().removeCommodity("food",1f);
            }
            // Called on every stage_2 frame, after the one-time payout.
            this.setImportant(false);
            endAfterDelay(3f);
        }
        // Compares with the last announced state so exactly one update notice goes out per state
        // change.
        if(cur_state!=state){
            cur_state=state;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }

    @Override
    public boolean runWhilePaused() {
        // Keeps the state check and payout running while the campaign is paused.
        return true;
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        Color ph = Mimikko_color.MIMIKKO_NONONA;
        Color g = Misc.getGrayColor();
        float pad = 3f;
        float opad = 10f;

        // In the detail view the first bullet uses the 10-pixel gap rather than the given padding.
        if (mode == ListInfoMode.IN_DESC) {
            initPad = opad;
        }

        FactionAPI faction = getFactionForUIColors();

        // Pairs with unindent below; the single bullet line depends on the current state.
        bullet(info);
        if (state==State.stage_1){
            info.addPara("收集下列物资提交给}%s}",initPad,tc,ph,"诺诺纳");
        }else if(state==State.stage_2){
            info.addPara("任务完成！",initPad,tc,h);
        }

        unindent(info);
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
        Color c = getTitleColor(mode);
        info.addPara(getSmallDescriptionTitle(), c, 0f);
        addBulletPoints(info, mode);
    }

    @Override
    public String getSortString() {
        return this.getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return "巫师小姐的密令！";
    }

    public String getName() {
        return getSmallDescriptionTitle();
    }

    @Override
    public FactionAPI getFactionForUIColors() {
        return Global.getSector().getFaction("player");
    }

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color ha = Misc.getGrayColor();
        Color tc = Misc.getTextColor();
        Color ph = Mimikko_color.MIMIKKO_NONONA;
        float mpad = 1f;
        float pad = 3f;
        float opad = 10f;

        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        // Without the person, nothing is drawn in the detail panel.
        if(p==null) return;
        float imageheight = 128f;
        info.addImage(p.getPortraitSprite(), width, imageheight, pad);

        // Stage_2 shows completion and the relation gain; stage_1 shows the delivery request.
        if(state.equals(State.stage_2)){
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("任务完成。", pad, tc,h);
            info.addPara("}%s}的好感度}%s}", pad, ph,"诺诺纳","+2");
        }

        if (state.equals(State.stage_1)){
            info.addSectionHeading("任务简述", Alignment.MID, pad);
            info.addPara("收集物资提交给}%s}", pad, tc,ph,"诺诺纳");
        }

        info.addSectionHeading("线索", Alignment.MID, pad);
        Color testc;

        // Rows are listed as drugs, fuel, organics, food, which differs from the order checked in
        // advanceImpl; each row shows the target and the current amount.
        if(state.equals(State.stage_1)){
            testc = Misc.getPositiveHighlightColor();
            info.addPara("收集下列物资提交给}%s}", pad, tc,ph,"诺诺纳");
            TooltipMakerAPI img = info.beginImageWithText(Global.getSettings().getCommoditySpec("drugs").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("drugs").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(),"50");
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("drugs")>=50f){
                testc = Misc.getPositiveHighlightColor();
            }else {
                testc = Misc.getNegativeHighlightColor();
            }
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("drugs"))+"");
            info.addImageWithText(opad);

            img = info.beginImageWithText(Global.getSettings().getCommoditySpec("fuel").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("fuel").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(),"50");
            // Fuel is read here by commodity ID rather than getFuel; green means at least the
            // target, red means short.
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("fuel")>=50f){
                testc = Misc.getPositiveHighlightColor();
            }else {
                testc = Misc.getNegativeHighlightColor();
            }
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("fuel"))+"");
            info.addImageWithText(opad);

            img = info.beginImageWithText(Global.getSettings().getCommoditySpec("organics").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("organics").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(),"50");
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("organics")>=50f){
                testc = Misc.getPositiveHighlightColor();
            }else {
                testc = Misc.getNegativeHighlightColor();
            }
            // Values are rounded for display only, so 49.5 organics shows as 50 but stays red.
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("organics"))+"");
            info.addImageWithText(opad);

            img = info.beginImageWithText(Global.getSettings().getCommoditySpec("food").getIconName(), 48f);
            img.addPara(Global.getSettings().getCommoditySpec("food").getName()+"}%s}单位", 0f, Misc.getTextColor(), Misc.getHighlightColor(),"1");
            if (Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food")>=1f){
                testc = Misc.getPositiveHighlightColor();
            }else {
                testc = Misc.getNegativeHighlightColor();
            }
            img.addPara("当前你有}%s}单位", 0f, Misc.getTextColor(), testc, Math.round(Global.getSector().getPlayerFleet().getCargo().getCommodityQuantity("food"))+"");
            info.addImageWithText(opad);
        }
    }

    @Override
    public String getIcon() {
        // Falls back to the "MIMIKKO" sprite under category "icons" when the person is not found.
        PersonAPI p = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
        if(p!=null){
            return p.getPortraitSprite();
        }
        return Global.getSettings().getSpriteName("icons","MIMIKKO");
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // The extra tag adds this intel to that filter as well as the inherited ones.
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }
    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // Shows the player fleet as the location, since the delivery has no fixed destination.
        return Global.getSector().getPlayerFleet();
    }
}
