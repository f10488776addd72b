// Replacement for MagicLib: the base class of a ship's extra system (ready, active, cooldown).
package org.magiclib.subsystems;

import com.fs.starfarer.api.combat.ShipAPI;

/**
 * A subsystem of one ship, run each combat frame by MagicSubsystemsManager. Activation (by activate(), or by the
 * AI when shouldActivateAI says so and the ship is not the player's) makes it active for the active duration, then
 * it cools down, then it is ready again.
 */
public abstract class MagicSubsystem {
	public enum State { READY, ACTIVE, COOLDOWN }

	protected final ShipAPI ship;
	protected State state = State.READY;
	private float stateTime;

	public MagicSubsystem(ShipAPI ship) {
		this.ship = ship;
	}

	public State getState() { return state; }
	public boolean isActive() { return state == State.ACTIVE; }
	public boolean isCooldown() { return state == State.COOLDOWN; }
	/** 1 while active, else 0. */
	public float getEffectLevel() { return isActive() ? 1f : 0f; }

	public abstract float getBaseActiveDuration();
	public abstract float getBaseCooldownDuration();
	public abstract String getDisplayText();

	/** Whether the AI wants it on now (asked each frame while ready and the ship is not the player's). */
	public boolean shouldActivateAI(float amount) { return false; }
	public void onActivate() {}
	/** Called each frame after the state is updated. */
	public void advance(float amount, boolean isPaused) {}

	/** Turns it on when ready; returns whether it did. */
	public boolean activate() {
		if (state != State.READY) return false;
		onActivate();
		state = State.ACTIVE;
		stateTime = 0f;
		return true;
	}

	/** The manager's step for one frame. */
	void step(float amount, boolean isPlayer) {
		stateTime += amount;
		if (state == State.READY && !isPlayer && shouldActivateAI(amount)) activate();
		if (state == State.ACTIVE && stateTime >= getBaseActiveDuration()) {
			state = State.COOLDOWN;
			stateTime = 0f;
		}
		if (state == State.COOLDOWN && stateTime >= getBaseCooldownDuration()) {
			state = State.READY;
			stateTime = 0f;
		}
		advance(amount, false);
	}
}
