/*
 * Color and string-id constants kept in one place. MIMIKKO_MIRUKU is the only color not built from
 * fixed RGB values.
 */
package data.scripts.campaign.ids;

import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class Mimikko_color {
    public static final Color MIMIKKO_MOMONA = new Color(229, 118, 246);
    public static final Color MIMIKKO_ZERO = new Color(2, 225, 255);
    /**
     * This is read from Misc when the class is initialised, so it matches the game's own highlight
     * color.
     */
    public static final Color MIMIKKO_MIRUKU = Misc.getHighlightColor();
    public static final Color MIMIKKO_KASUTARIRI = new Color(198, 223, 238);
    public static final Color MIMIKKO_NONONA = new Color(211, 50, 255);
    public static final Color MIMIKKO_YURIKA = new Color(250, 119, 104);
    public static final Color MIMIKKO_CRI = new Color(200, 0, 0);
    public static final Color MIMIKKO_KILITACHI = new Color(213, 21, 0);
    public static final Color MIMIKKO_KURUMI = new Color(233, 215, 203);
    
    /**
     * These are plain string ids. MIMIKKO_MAYAIND has the same text as the shrine industry class
     * name in this package.
     */
    public static final String MIMIKKO_RURYIND = "mmRuryPalace";
	public static final String MIMIKKO_XIHEIND = "mmXiheind";
	public static final String MIMIKKO_SUNAIND = "mmSunaind";
	public static final String MIMIKKO_MAYAIND = "mmMayaShrine";
}
