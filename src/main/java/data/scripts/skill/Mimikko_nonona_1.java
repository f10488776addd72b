/*
 * Defines a two-level skill that trades flux capacity and dissipation for beam resistance, vents
 * flux when the ship takes beam hits, and launches attack drones as hard flux drains away. Each
 * level's applyEffectsAfterShipCreation attaches one combat listener, guarded by a class check so
 * repeat calls add no second copy. The level 1 listener applies its stat changes on its first
 * advance and vents flux on beam damage. The level 2 listener samples hard flux over time. The
 * tooltips read capacitor and vent counts from the variant of the player-fleet ship that the named
 * person captains.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.Mimikko_tools;
import data.scripts.campaign.ids.Mimikko_color;
import data.scripts.campaign.plugins.camp.relay.Mimikko_combatrelayadder;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Mimikko_nonona_1 {
	
	
	public static final String SKILL_ID="Mimikko_nonona_1";
	
	
	
	public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {
		
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {	
			
		}
		
		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {	
			
		}
        public void applyEffectsAfterShipCreation(ShipAPI ship,String id)
        {
        	// The vent count is captured here and stays fixed for the listener's life; it scales
        	// the beam venting in modifyDamageTaken.
        	int dip=ship.getVariant().getNumFluxVents();
        	
        	if(!ship.hasListenerOfClass(mimikko_nonona_1_skill1_listener.class)) ship.addListener(new mimikko_nonona_1_skill1_listener(ship,dip));
        	
        	// Unlike the listener, this call is not guarded, so it runs on every invocation.
        	Mimikko_combatrelayadder.addCommenRelayAdder(ship);
        }
        
        public void unapplyEffectsAfterShipCreation(ShipAPI ship,String id)
        {
        	
        }
		
		
		public String getEffectDescription(float level) {
			return "";
		}

		
		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
				float width) {
			init(stats, skill);
			Mimikko_tools.addPartmodskilldes(info);
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_1"), 0f, tc, Mimikko_color.MIMIKKO_NONONA, new String[] { });
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_2"), 0f, tc, Mimikko_color.MIMIKKO_NONONA, new String[] { "0.5%","75" });
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_3"), 0f, tc, Mimikko_color.MIMIKKO_NONONA, new String[] { "0.5%","5" });
			LabelAPI lab= info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_3_i"), 0f, dtc, Mimikko_color.MIMIKKO_NONONA, new String[] { });
			lab.italicize();
			// Without a sector only the fixed lines are shown, because the per-ship line needs the
			// player fleet.
			if(Global.getSector()!=null)
			{
				PersonAPI nonona=Mimikko_tools.getPersonWithID("Mimikko_nonona",Global.getSector());
				// Null when no player fleet member has this person as captain; the per-ship line
				// is then skipped.
				FleetMemberAPI member=Global.getSector().getPlayerFleet().getFleetData().getMemberWithCaptain(nonona);
				if(member!=null)
				{
					int cap=member.getVariant().getNumFluxCapacitors();
					int dip=member.getVariant().getNumFluxVents();
					// Values are truncated to int. With 30 capacitors and 20 vents this shows 15%,
					// 2250, 10% and 100, the same amounts the listener applies.
					info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level1_4"), 5f, tc, Mimikko_color.MIMIKKO_NONONA, new String[] { (int)(cap*0.5f)+"%" ,(int)(cap*75f)+"",
							(int)(dip*0.5f)+"%" ,(int)(dip*5f)+""});
				}
			}
		}
		

		
		@Override
		public String getEffectPerLevelDescription() {
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription() {
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}
		
		
	}
	public static class mimikko_nonona_1_skill1_listener implements DamageTakenModifier, AdvanceableListener
	{
		protected ShipAPI ship;
		/**
		 * Source key for the stat modifiers applied in advance.
		 */
		String id="mimikko_nonona_1_skill1_listener_effect";
		boolean init=false;
		PersonAPI p=null;
		/**
		 * Number of flux vents, used as the multiplier for beam venting.
		 */
		protected float dis ;
		/**
		 * Flux vented from beam hits so far, counted toward the one-time relationship bonus.
		 */
		float count=0f;
		/**
		 * Latch set once the bonus is granted; it stops both counting and further bonuses.
		 */
		boolean key=false;
		/**
		 * Scale for the relationship gain, read from settings when the listener is constructed.
		 */
		float mult=Global.getSettings().getFloat("mimikkoInteractionScriptmult");
		public mimikko_nonona_1_skill1_listener(ShipAPI ship,float dis)
		{
			this.dis=dis;
			this.ship=ship;
			p=ship.getCaptain();
		}
		public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point,
				boolean shieldHit)
		{
			// beam hits vent flux in proportion to the number of flux vents
			if(param instanceof BeamAPI){
				// For example, 20 vents, a 100 damage beam and a 0.1 dps duration give
				// 100*0.005*20*0.1 = 1 flux vented.
				float fluxdec=damage.getDamage()*0.005f*dis*damage.getDpsDuration();

				ship.getFluxTracker().decreaseFlux(fluxdec);
				if(!key)	count+=fluxdec;
				// Read on every hit, so a change in relationship moves the threshold while
				// counting is still under way.
				float relay=p.getRelToPlayer().getRel();
				// The threshold is a fraction of max flux: with rel 0.2 it is 0.5+0.3 = 0.8, so
				// 8000 on a 10000 flux ship.
				if(!key && count>=ship.getMaxFlux()*(0.5D+relay*1.5f))
				{
					key=true;
					p.getRelToPlayer().setRel(p.getRelToPlayer().getRel()+0.01f*mult);
					Mimikko_combatrelayadder.addMessage(ship);
				}
			}

			return null;

		}
		  public void advance(float amount) 
		  { 
				  if(Global.getCombatEngine()==null) return;
				  // Removal does not return, so the rest of this call still runs.
				  if(!ship.isAlive()||ship.isHulk()) ship.removeListenerOfClass(getClass());;
				  // Stat changes are made once, on the first combat frame, and take their counts
				  // from the variant rather than from dis.
				  if(!init) {
					  init=true;
					    MutableShipStatsAPI stats=ship.getMutableStats();
						int cap=stats.getVariant().getNumFluxCapacitors();
						int dip=stats.getVariant().getNumFluxVents();
			        	// Each capacitor cuts beam damage taken by 0.5%, so 30 capacitors give a
			        	// 0.85 multiplier, on hull and on shields alike.
			        	stats.getBeamDamageTakenMult().modifyMult(id, 1f-cap*0.005f);
			        	stats.getBeamShieldDamageTakenMult().modifyMult(id, 1f-cap*0.005f);
			        	// With 30 capacitors capacity drops by 2250; with 20 vents dissipation
			        	// drops by 100.
			        	stats.getFluxCapacity().modifyFlat(id, -cap*75f);
			        	stats.getFluxDissipation().modifyFlat(id, -dip*5f);
					  
				  }
		  }
	}
	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect
	{

        public void apply(MutableShipStatsAPI stats,ShipAPI.HullSize hullSize,String id,float level)
        {
        	
        }
        public void unapply(MutableShipStatsAPI stats,ShipAPI.HullSize hullSize,String id)
        {
        	
        }
        public void applyEffectsAfterShipCreation(ShipAPI ship,String id)
        {

        	
        	if(!ship.hasListenerOfClass(mimikko_nonona_1_skill2_listener.class)) ship.addListener(new mimikko_nonona_1_skill2_listener(ship));
        }
        
        public void unapplyEffectsAfterShipCreation(ShipAPI ship,String id)
        {
        	
        }

		public String getEffectDescription(float level) {
			return "";
		}

		@Override
		public void createCustomDescription(MutableCharacterStatsAPI character,SkillSpecAPI skill,TooltipMakerAPI info,float width)
		{
			
			init(character,skill);
			// Below level 2 the text colors are swapped for the dimmed ones, so the lines read as
			// not yet learned.
			if (character.getSkillLevel("Mimikko_nonona_1") < 2) {
				this.tc = dtc;
				this.hc = dhc;
			}
			
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level2_1"), 0f, tc, Mimikko_color.MIMIKKO_NONONA, new String[] { "400" ,"100"});
			// The 600 matches the drain threshold the listener uses for the player's ship.
			info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level2_2"), 0f, tc, hc, new String[] { Mimikko_tools.mmGetTxt("Mimikko_partmod_when") ,"600" });
			LabelAPI lab= info.addPara(Mimikko_tools.mmGetTxt("Mimikko_nonona_1_Level2_2_i"), 0f, dtc, Mimikko_color.MIMIKKO_NONONA, new String[] { });
			lab.italicize();
		}

		@Override
		public String getEffectPerLevelDescription()
		{
			return null;
		}

		@Override
		public LevelBasedEffect.ScopeDescription getScopeDescription()
		{
			return LevelBasedEffect.ScopeDescription.PILOTED_SHIP;
		}

	}
	
	public static class mimikko_nonona_1_skill2_listener implements  AdvanceableListener {
		String id="mimikko_nonona_1_skill2_listener";
		protected ShipAPI ship;
		/**
		 * Time since the last hard flux sample; reset to zero at each sample.
		 */
		float time=0f;
		private final float time_interv=0.1f;
		/**
		 * Hard flux drained since the last drone launch.
		 */
		float flux_dis=0f;
		/**
		 * Hard flux at the previous sample, the baseline for measuring the drop.
		 */
		float hardflux_past=0f;
		/**
		 * Drain needed for a launch; it is reset at each sample to 600 for the player's ship and
		 * 400 otherwise.
		 */
		private float flux_dis_interv=500f;
		public mimikko_nonona_1_skill2_listener(ShipAPI ship)
		{
			this.ship=ship;
		}
		@Override
		  public void advance(float amount) 
		  { 
			  if(Global.getCombatEngine()==null) return;
			 // Removal does not return, so sampling continues for the rest of this call.
			 if(!ship.isAlive()) ship.removeListenerOfClass(getClass());
			 time+=amount;
			 // sample hard flux periodically and accumulate how much was dissipated
			 if(time>=time_interv)
			 {
				 time=0f;
				 float hardflux=ship.getFluxTracker().getHardFlux();
				 // Only drops count, so rising flux adds nothing. Going from 3000 to 2800 within
				 // one sample adds 200, and three such samples reach the player threshold of 600.
				 if(hardflux<hardflux_past) flux_dis+=hardflux_past-hardflux;
				 hardflux_past=hardflux;
				 if(ship==Global.getCombatEngine().getPlayerShip()) flux_dis_interv=600f;
				 else flux_dis_interv=400f;
			 }
			 // The check runs every frame, but flux_dis only changes when a sample is taken.
			 if(flux_dis>=flux_dis_interv)
			 {
				 // Reset before the target search, so when no target is found the drained amount
				 // is lost and counting starts again.
				 flux_dis=0f;
				 ShipAPI target=ship.getShipTarget();
					 if(target==null)
						  target=AIUtils.getNearestEnemy(ship);
					 if(target==null) return;
					// The drone is spawned at the ship's location, using the shield radius even on
					// ships without shields, and aimed at the target's location.
					ShipAPI drone= Mimikko_tools.addDroneattack(Global.getCombatEngine(), ship, "mimikko_nonona_weapon_1", ship.getLocation(),ship.getShieldRadiusEvenIfNoShield(),
							target.getLocation(), 2f);
					// The ship's energy and beam damage and range modifiers, plus its damage
					// bonuses against each hull size, are applied to the drone.
					drone.getMutableStats().getEnergyWeaponDamageMult().applyMods(ship.getMutableStats().getEnergyWeaponDamageMult());
					drone.getMutableStats().getBeamWeaponDamageMult().applyMods(ship.getMutableStats().getBeamWeaponDamageMult());
					drone.getMutableStats().getEnergyWeaponRangeBonus().applyMods(ship.getMutableStats().getEnergyWeaponRangeBonus());
					drone.getMutableStats().getBeamWeaponRangeBonus().applyMods(ship.getMutableStats().getBeamWeaponRangeBonus());
					drone.getMutableStats().getDamageToFighters().applyMods(ship.getMutableStats().getDamageToFighters());
					drone.getMutableStats().getDamageToFrigates().applyMods(ship.getMutableStats().getDamageToFrigates());
					drone.getMutableStats().getDamageToDestroyers().applyMods(ship.getMutableStats().getDamageToDestroyers());
					drone.getMutableStats().getDamageToCruisers().applyMods(ship.getMutableStats().getDamageToCruisers());
					drone.getMutableStats().getDamageToCapital().applyMods(ship.getMutableStats().getDamageToCapital());
					

				
				 
			 }
		  }
		 
	}
}
