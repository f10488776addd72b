/*
 * Trades the piloted ship's cargo and fuel space for missile strength. Level1 reads the ship's
 * effective cargo and fuel and turns them into missile ammo and damage percentages. It then sets
 * cargo and fuel to zero and doubles missile rate of fire. The tooltip repeats the same
 * calculation on a copy of the captain's ship stats to show totals. Level2 attaches a listener
 * from Mimikko_nonona_2 after ship creation and removes it again on unapply.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

public class Mimikko_nonona_4
{
    /**
     * Same text as the fixed cargo and fuel modifier key and as the skill id that Level2's tooltip
     * checks.
     */
    public static final String SKILL_ID = "Mimikko_nonona_2";
    
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
    {        
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            // Stats with no variant get no missile bonus and keep their cargo and fuel.
            if (stats.getVariant() == null) return;
            ShipVariantAPI v = stats.getVariant();
            // These are the hull's base values. Other modifiers reach them only through
            // computeEffective below.
            float c = v.getHullSpec().getCargo();
            float f = v.getHullSpec().getFuel();
            // These reads must stay above the zeroing lines below so the effective values still
            // include the ship's other modifiers; a zeroing left from an earlier apply is removed
            // first. Base 300 cargo with no other modifiers gives ammo = 300, so missile ammo
            // rises by 30%.
            stats.getCargoMod().unmodify("Mimikko_nonona_2");
            stats.getFuelMod().unmodify("Mimikko_nonona_2");
            float ammo = stats.getCargoMod().computeEffective(c);
            float damage = stats.getFuelMod().computeEffective(f);
            // Civilian hulls get half the fuel-based damage. Base 200 fuel gives 200, which
            // becomes 100 and then +5% damage. Ammo is not halved.
            if (isCivilian(stats)) damage*=0.5f;
            stats.getMissileAmmoBonus().modifyPercent(id, ammo*0.1f);//每货舱点0.1%导弹弹药
            // For example, base fuel of 400 on a non-civilian hull gives damage = 400 and +20%
            // missile damage.
            stats.getMissileWeaponDamageMult().modifyPercent(id, damage*0.05f);//每燃料点0.05%导弹伤害
            
            // The zeroing uses the fixed key, not id, so the unmodify calls in apply and unapply
            // can find it under whatever id the skill is applied with.
            stats.getCargoMod().modifyMult("Mimikko_nonona_2", 0);
            stats.getFuelMod().modifyMult("Mimikko_nonona_2", 0);
            stats.getMissileRoFMult().modifyPercent(id, 100f);//导弹射速+100%
        }
        
        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id)
        {
            // Removes all five modifiers that apply sets. Cargo and fuel come back under the fixed
            // key.
            stats.getMissileAmmoBonus().unmodify(id);
            stats.getMissileWeaponDamageMult().unmodify(id);            
            stats.getCargoMod().unmodify("Mimikko_nonona_2");
            stats.getFuelMod().unmodify("Mimikko_nonona_2");
            stats.getMissileRoFMult().unmodify(id);
        }
        
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
        {
        }
          
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
        {

        }
        
        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        
        /**
         * The static lines show the rates. The per-ship line needs a sector and a player-fleet
         * member captained by Nonona.
         */
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1"), 0f,tc,Mimikko_color.MIMIKKO_NONONA,new String[]
            {Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h"),Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h2")});
            label.setHighlight(new String[]{Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h"),Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_1_h2")});
            label.setHighlightColors(new Color[]{hc,Mimikko_color.MIMIKKO_YURIKA});
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_2"), 0f,tc,Mimikko_color.MIMIKKO_NONONA,new String[]{"0.1%"});
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_3"), 0f,tc,Mimikko_color.MIMIKKO_NONONA,new String[]{"0.05%"});
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_4_Level1_1"), 0f,hc,Mimikko_color.MIMIKKO_NONONA,new String[]{"+100%"});
            label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_3_i"), 0f,dtc,Mimikko_color.MIMIKKO_NONONA);
            label.italicize();
            if (Global.getSector()!=null)
            {                
                PersonAPI nonona = Mimikko_tools.getPersonWithID("Mimikko_nonona", Global.getSector());
                FleetMemberAPI member = Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
                if (member !=null)
                {
                   // Returning here also ends the tooltip, so a member without a variant gets no
                   // per-ship line.
                   if (member.getVariant() == null) return;
                   ShipVariantAPI v = member.getVariant();
                   float c = v.getHullSpec().getCargo();
                   float f = v.getHullSpec().getFuel();
                   // Working on a copy lets the zeroing be removed for display without changing
                   // the ship's live cargo and fuel.
                   StatBonus stat1 = member.getStats().getCargoMod().createCopy();
                   stat1.unmodify("Mimikko_nonona_2");
                   float ammo = stat1.computeEffective(c);
                   StatBonus stat = member.getStats().getFuelMod().createCopy();
                   stat.unmodify("Mimikko_nonona_2");
                   float damage = stat.computeEffective(f);
                   // The values are truncated by the int casts. For example, cargo 300 shows +30%,
                   // and fuel 215 shows (int)10.75 = +10%.
                   info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level1_4"), 5f,tc,Mimikko_color.MIMIKKO_NONONA,
                         new String[]{"+"+(int)(ammo*0.1f)+"%",
                             "+"+(int)(damage*0.05f)+"%" });
                }                
            }
        }
        
        public String getEffectPerLevelDescription() {
            return null;
        }
        
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
    
    /**
     * This level does nothing through ship stats. Its whole effect is the listener attached after
     * ship creation.
     */
    public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
    {
        
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level)
        {
            
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id)
        {

        }
       
        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) 
        {
            // Skipped when the ship already carries this listener, so reapplying never stacks it.
            if (!ship.hasListenerOfClass(Mimikko_nonona_2.mimikko_nonona_2_skill2_listener.class))
            {
                ship.addListener(new Mimikko_nonona_2.mimikko_nonona_2_skill2_listener(ship));
            }
        }      
        
        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) 
        {
            ship.removeListenerOfClass(Mimikko_nonona_2.mimikko_nonona_2_skill2_listener.class);  
        }
        
        @Override
        public String getEffectDescription(float level) {
            return "";
        }
        
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill); 
            // Below level 2 in this skill, tc and hc are swapped for their dim versions, so the
            // lines look locked.
            if (stats.getSkillLevel("Mimikko_nonona_2")<2)
            {
                tc = dtc;
                hc = dhc;
            }
            info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level2_1"),0f,tc,Mimikko_color.MIMIKKO_NONONA,new String[]
            {"500","50%",Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level2_1_h")});
            LabelAPI label = info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_2_Level2_1_i"),0f,dtc,Mimikko_color.MIMIKKO_NONONA);
            label.italicize();
        }
        
        public String getEffectPerLevelDescription() {
            return null;
        }
        
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
        }
    }
}
