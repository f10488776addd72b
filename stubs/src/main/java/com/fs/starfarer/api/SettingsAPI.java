// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.campaign.econ.MarketConditionSpecAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public interface SettingsAPI {
	/** A text from data/strings/strings.json: category, then key. */
	String getString(String category, String key);
	/** A number from data/config/settings.json. */
	float getFloat(String key);
	/** The path of a sprite named in settings.json "graphics": category, then key. */
	String getSpriteName(String category, String key);
	SpriteAPI getSprite(String category, String key);
	/** A JSON file of the mod (path relative to the mod folder) merged with the same file of the given mod. */
	JSONObject getMergedJSONForMod(String path, String modId) throws IOException, JSONException;
	ModManagerAPI getModManager();
	String getVersionString();

	CommoditySpecAPI getCommoditySpec(String id);
	IndustrySpecAPI getIndustrySpec(String id);
	MarketConditionSpecAPI getMarketConditionSpec(String id);
	WeaponSpecAPI getWeaponSpec(String id);
	SpecialItemSpecAPI getSpecialItemSpec(String id);
	HullModSpecAPI getHullModSpec(String id);
	SkillSpecAPI getSkillSpec(String id);
	ShipHullSpecAPI getHullSpec(String id);
	ShipVariantAPI getVariant(String id);
	ShipVariantAPI createEmptyVariant(String id, ShipHullSpecAPI hullSpec);
	FighterWingSpecAPI getFighterWingSpec(String id);
	float getMissionScore(String missionId);
}
