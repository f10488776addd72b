/*
 * A special cargo item that shows a fixed tooltip and is consumed on right-click. Consuming it
 * sets the "zero_specialitem1" flag in the sector-memory map "$mimikko_datamap", which
 * Mimikko_aiofficerplugin polls to grant a fleet-wide repair bonus. It also unlocks a hull mod for
 * the player. The right-click path needs that map to be seeded with the key beforehand, or the
 * flag is not set and the bonus never applies.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;

public class Mimikko_zero_specialitem1 extends BaseSpecialItemPlugin {
	public static final String id = "Mimikko_zero_specialitem1";
	public int getPrice(MarketAPI market, SubmarketAPI submarket) {
		return super.getPrice(market, submarket);
	}
	@Override
	public String getDesignType() {
		return spec.getManufacturer();
	}
	public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
		float pad = 3f;
		float opad = 10f;
		float small = 5f;
		Color h = Misc.getHighlightColor();
		Color g = Misc.getGrayColor();
		Color t = Misc.getTextColor();
		Color b = Misc.getButtonTextColor();
		// The button colour is overwritten at once, so the closing right-click hint is drawn in
		// the positive highlight colour.
		b = Misc.getPositiveHighlightColor();
		
		tooltip.addTitle(getName());
		String design = getDesignType();
		if (design != null) {
			Misc.addDesignTypePara(tooltip, design, 10f);
		}
		if (!spec.getDesc().isEmpty()) {
			tooltip.addPara(spec.getDesc(), Misc.getTextColor(), opad);
		}
	
		
		// Each %s is filled from the trailing arguments in highlight colour h, so "10%" matches
		// the 10f percent modifier that Mimikko_aiofficerplugin applies.
		tooltip.addPara("整合后，当舰队内存在}星之眷-级}时，使所有舰队内所有舰船获得}%s}维修速度加成。", opad, t, h,"10%");
		tooltip.addPara("解锁使用}%s}对}星之眷-级}电容甲板进行维修的船插技术。", opad, t, h,"稀有金属");
		
		
		addCostLabel(tooltip, opad, transferHandler, stackSource);
		
		// The tooltip is not expandable, so this hint is always the last line shown.
		tooltip.addPara("右键以整合至舰队中", b, opad);
	}
	public float getTooltipWidth() {
		return super.getTooltipWidth();
	}
	public boolean isTooltipExpandable() {
		return false;
	}
	public boolean hasRightClickAction() {
		return true;
	}
	/**
	 * Returning true makes the item stack lose one unit each time performRightClickAction runs.
	 */
	public boolean shouldRemoveOnRightClickAction() {
		return true;
	}
	
	public void performRightClickAction() {
		if(Global.getSector().getMemory().get("$mimikko_datamap")!=null){
			HashMap m = (HashMap)Global.getSector().getMemory().get("$mimikko_datamap");
			// Only a key that already exists is set to true; if the key is absent it stays absent,
			// and the polling script then leaves repair rates alone.
			if(m.get("zero_specialitem1")!=null){
				m.put("zero_specialitem1", true);
			}
			
		}
		// The hull mod is unlocked whether or not the map flag was set, then a sound and a
		// campaign message confirm it.
		HullModSpecAPI modspec = Global.getSettings().getHullModSpec("mimikko_zero_aircraft_hullmod0_1");
		Global.getSoundPlayer().playUISound("ui_acquired_hullmod", 1f, 1f);
		Global.getSector().getCharacterData().addHullMod(modspec.getId());
		Global.getSector().getCampaignUI().getMessageDisplay().addMessage("解锁船插: " + modspec.getDisplayName() + "");
	}
	

}
