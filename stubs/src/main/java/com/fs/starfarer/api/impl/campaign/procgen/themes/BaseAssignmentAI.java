// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;

/** A fleet script that gives its fleet assignments: the initial ones on the first frame. */
public abstract class BaseAssignmentAI implements EveryFrameScript {
	protected CampaignFleetAPI fleet;
	private boolean started = false;

	protected abstract void giveInitialAssignments();
	protected abstract void pickNext();

	public void advance(float amount) {
		if (!started) {
			started = true;
			giveInitialAssignments();
		}
	}

	public boolean isDone() { return false; }
	public boolean runWhilePaused() { return false; }
}
