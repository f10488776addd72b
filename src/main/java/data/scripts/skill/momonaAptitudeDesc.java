/*
 * Supplies fixed character-description text for a skill panel through the game's
 * DescriptionSkillEffect interface; Level0 returns constant text with no highlights in the default
 * UI color.
 */
package data.scripts.skill;

import com.fs.starfarer.api.characters.DescriptionSkillEffect;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class momonaAptitudeDesc {
    public static class Level0 implements DescriptionSkillEffect {

        @Override
        public String getString() {
            // Leading spaces and dash indent it like a list entry; pieces join without separators.
            return  "    - 兔耳长发的小萝莉，红色蝴蝶结发饰，" +
                    "耳朵尖端有桃心图案" +
                    "非常在意自己是不是真的很像兔子，" +
                    "但那对兔耳无论怎么看都不像真的" +
                    "耳朵的事情可千万不能告诉本人，" +
                    "身为兔子却又不爱吃胡萝卜也是" +
                    "关于梦梦奈的一大未解之谜。";
        }

        @Override
        public String[] getHighlights() {
            // No highlighted phrases.
            return null;
        }

        @Override
        public Color[] getHighlightColors() {
            return null;
        }

        @Override
        public Color getTextColor() {
            return Misc.getTextColor();
        }
    }
}
