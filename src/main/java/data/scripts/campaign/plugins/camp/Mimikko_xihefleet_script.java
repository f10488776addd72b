/*
 * Assignment AI for one campaign fleet that gives no assignments of its own, since both assignment
 * hooks are empty. On each advance it makes sure every member carries a built-in
 * "mimikko_xihe_buildinhullmod". On the first advance only, it adds one randomly picked flagship
 * with a generated level-7 captain. It also emits red glowing particles around the fleet on a
 * short random interval counted in campaign days.
 */
package data.scripts.campaign.plugins.camp;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseAssignmentAI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.util.MagicCampaign;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public  class Mimikko_xihefleet_script extends BaseAssignmentAI {
	
	
	/**
	 * The interval is 0.01 to 0.1 days and is advanced with the day-converted frame time.
	 */
	protected IntervalUtil moteSpawn = new IntervalUtil(0.01f, 0.1f);

	private boolean init = false;
	
	public Mimikko_xihefleet_script(CampaignFleetAPI fleet) {
		this.fleet = fleet;
	}

	protected void giveInitialAssignments() {
		
	}
	protected void pickNext() {
		
	}
	
	@Override
	public void advance(float amount) {
		super.advance(amount);
		
		for(FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()){
			// The check runs each frame, so members added later, including the flagship below,
			// also get the hull mod.
			if(!member.getVariant().hasHullMod("mimikko_xihe_buildinhullmod")){
				member.getVariant().addPermaMod("mimikko_xihe_buildinhullmod");
			}
		}
		if (!init){
			init = true;
			// All six variant ids are added with the default weight, so each has the same chance.
			WeightedRandomPicker<String> w = new WeightedRandomPicker<>();
			w.add("mimikko_xihe_hammer_override");
			w.add("mimikko_xihe_hammer_stand");
			w.add("mimikko_xihe_hammer_stand2");
			w.add("mimikko_xihe_sunder_stand");
			w.add("mimikko_xihe_sunder_stand2");
			w.add("mimikko_xihe_sunder_stand3");
			float r = (float) Math.random();
			// Math.random() returns a value in [0,1), so this branch runs on the first advance.
			if (r >= 0){
				FleetMemberAPI mem = fleet.getFleetData().addFleetMember(w.pick());
				PersonAPI p = MagicCampaign.createCaptainBuilder("player").
						setPersonality("steady").
						setLevel(7).
						setSkillPreference(OfficerManagerEvent.SkillPickPreference.YES_ENERGY_YES_BALLISTIC_YES_MISSILE_NO_DEFENSE).
						setEliteSkillsOverride(5).
						create();
				mem.setCaptain(p);
				mem.setFlagship(true);
			
				// The fleet is sorted after the flagship is added, so it takes its place in the
				// member order.
				fleet.getFleetData().sort();
			}	
		}
		
		
		float days = Misc.getDays(amount);
		
		moteSpawn.advance(days);
		if (moteSpawn.intervalElapsed()) {
			spawnMote(fleet);
		}
	}
	
	public static void spawnMote(SectorEntityToken from) {
		// Particles are only spawned when the fleet is in the location currently being viewed.
		if (!from.isInCurrentLocation()) return;
		
		// Duration spans 2 to 6 and size spans 9 to 24; a random value of 0.5 gives duration
		// (1+1)×2 = 4 and size (3+2.5)×3 = 16.5.
		float dur = 1f + 2f * (float) Math.random();
		dur *= 2f;
		float size = 3f + (float) Math.random() * 5f;
		size *= 3f;
		
		Color color = new Color(248,60,60,223);
		Vector2f loc = Misc.getPointWithinRadius(from.getLocation(), from.getRadius());
		
		Vector2f vel = Misc.getUnitVectorAtDegreeAngle((float) Math.random() * 360f);
		vel.scale(5f + (float) Math.random() * 10f);
		// A random direction at speed 5 to 15 is added to the fleet's velocity, so particles drift
		// with the fleet instead of being left behind.
		Vector2f.add(vel, from.getVelocity(), vel);
		
		Misc.addGlowyParticle(from.getContainingLocation(), loc, vel, size, 0.5f, dur, color);
	}
	

}
