package data.scripts.campaign.plugins.officerplugin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.Mimikko_tools;

import java.awt.Color;
import java.util.Set;

/**
 * Intel entry about one companion that also runs as a sector script: it shows the companion's name,
 * portrait, level and relation, and sends an update when the level or relation changes. The person
 * may join the fleet after this is made; once found in the fleet and then gone again, the entry ends.
 */
public class Mimikko_interactionplugin extends BaseIntelPlugin {
    private final PersonAPI person;
    /** Set once the person has been seen among the player fleet's officers or captains. */
    private boolean found = false;
    /** Last level and relation (x100) an update was sent for. */
    private int level = -1;
    private int relation = 0;

    public Mimikko_interactionplugin(PersonAPI person) {
        this.person = person;
    }

    @Override
    public void advanceImpl(float v) {
        PersonAPI p = Mimikko_tools.getPersonWithID(person.getId(), Global.getSector());
        if (p == null) {
            // Gone after having joined: the entry ends.
            if (found) {
                endImmediately();
            }
            return;
        }
        found = true;
        int lv = p.getStats().getLevel();
        int rel = Math.round(p.getRelToPlayer().getRel() * 100f);
        if (level < 0) {
            level = lv;
            relation = rel;
        } else if (lv != level || rel != relation) {
            level = lv;
            relation = rel;
            sendUpdateIfPlayerHasIntel(new Object(), false);
        }
    }

    @Override
    public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {
        Color h = Misc.getHighlightColor();
        float opad = 10f;
        if (mode == ListInfoMode.IN_DESC) {
            initPad = opad;
        }
        bullet(info);
        if (!found) {
            info.addPara("等待%s加入舰队", initPad, tc, h, getSmallDescriptionTitle());
        } else {
            info.addPara("等级 %s", initPad, tc, h, "" + person.getStats().getLevel());
            info.addPara("好感度 %s", 0f, tc, h, "" + Math.round(person.getRelToPlayer().getRel() * 100f));
        }
        unindent(info);
    }

    @Override
    public String getSortString() {
        return this.getSmallDescriptionTitle();
    }

    @Override
    public String getSmallDescriptionTitle() {
        return person.getName().getFirst();
    }

    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        Color h = Misc.getHighlightColor();
        Color tc = Misc.getTextColor();
        float pad = 3f;
        info.addImage(person.getPortraitSprite(), width, 128f, pad);
        info.addSectionHeading(getSmallDescriptionTitle(), Alignment.MID, pad);
        if (!found) {
            info.addPara("%s尚未加入舰队。", pad, tc, h, getSmallDescriptionTitle());
            return;
        }
        info.addPara("等级：%s", pad, tc, h, "" + person.getStats().getLevel());
        info.addPara("好感度：%s", pad, tc, h, "" + Math.round(person.getRelToPlayer().getRel() * 100f));
    }

    @Override
    public String getIcon() {
        return person.getPortraitSprite();
    }

    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        Set<String> tags = super.getIntelTags(map);
        tags.add("兽耳助手");
        return tags;
    }

    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        return Global.getSector().getPlayerFleet();
    }
}
