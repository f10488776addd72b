/*
 * Rotates the weapon in slot SPWS0001 through four weapons, pairing each with a matching hull mod.
 * Each time applyEffectsBeforeShipCreation runs without any of the four paired hull mods on the
 * variant, it installs the next weapon and its mod. An empty slot gets the kt weapon; otherwise
 * kt→en, en→he, he→be and be→kt. Once a paired mod is present, the method returns early and leaves
 * the slot unchanged.
 */
package data.scripts.campaign.combat.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

public class Mimikkoex_main_hullmod extends BaseHullMod {

	public static final Color color_1 = new Color(255, 50, 50, 203);

	static final String weapon_kt = "mimikkoex_kt";
	static final String weapon_en = "mimikkoex_en";
	static final String weapon_he = "mimikkoex_he";
	static final String weapon_be = "mimikkoex_be";
	static final String hullmod_kt = "Mimikkoex_main_kt_hullmod";
	static final String hullmod_en = "Mimikkoex_main_en_hullmod";
	static final String hullmod_he = "Mimikkoex_main_he_hullmod";
	static final String hullmod_be = "Mimikkoex_main_be_hullmod";

	static final String  slotid = "SPWS0001";

	public void advanceInCombat(ShipAPI ship, float amount) {
		return;
    }

    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {

		ShipVariantAPI variant = stats.getVariant();
		// While any paired hull mod is on the variant, this early return freezes the current
		// weapon, so the rotation advances at most once per absence of those mods.
		if( variant.getHullMods().contains(hullmod_kt) || variant.getHullMods().contains(hullmod_en) || variant.getHullMods().contains(hullmod_he) || variant.getHullMods().contains(hullmod_be) ) return;

		// The null check must come before the switch, because switching on a null String throws
		// NullPointerException.
		if(variant.getWeaponId(slotid)==null) {
			//槽位为空时默认安装 weapon_kt
			variant.addMod(hullmod_kt);
			variant.addWeapon(slotid, weapon_kt);
			return;

		} else {
			// A weapon id outside the four cases matches nothing, so the slot and mods are left
			// untouched.
			switch (variant.getWeaponId(slotid)) {
				case weapon_kt:
					//如果获取到weapon_id为weapon_kt
					//添加下一个mod
					variant.addMod(hullmod_en);
					//移除已安装的武器
					variant.clearSlot(slotid);
					//重新安装新的武器
					variant.addWeapon(slotid, weapon_en);
					break;
				case weapon_en:
					variant.addMod(hullmod_he);
					//移除已安装的武器
					variant.clearSlot(slotid);
					//重新安装新的武器
					variant.addWeapon(slotid, weapon_he);
					break;
				case weapon_he:
					variant.addMod(hullmod_be);
					//移除已安装的武器
					variant.clearSlot(slotid);
					//重新安装新的武器
					variant.addWeapon(slotid, weapon_be);
					break;
				case weapon_be:
					variant.addMod(hullmod_kt);
					//移除已安装的武器
					variant.clearSlot(slotid);
					//重新安装新的武器
					variant.addWeapon(slotid, weapon_kt);
					break;
			}
		}

		return;
    }
    
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    }

    /**
     * No description parameters are provided for any index.
     */
    public String getDescriptionParam(int index, HullSize hullSize) {
         return null;
    }

	@Override
      public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {

    }



}
