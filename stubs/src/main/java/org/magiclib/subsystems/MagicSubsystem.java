// Replacement for MagicLib: the base class of a ship's extra system (ready, in, active, out, cooldown).
package org.magiclib.subsystems;

import com.fs.starfarer.api.combat.ShipAPI;

/**
 * A subsystem of one ship, run each combat frame by MagicSubsystemsManager. Activation (by activate(), or by the
 * AI when shouldActivateAI says so and the ship is not the player's) goes through the in, active and out phases,
 * then the cooldown, then back to ready.
 */
public abstract class MagicSubsystem {
	public enum State { READY, IN, ACTIVE, OUT, COOLDOWN }

	protected final ShipAPI ship;
	protected State state = State.READY;
	private float stateTime;

	public MagicSubsystem(ShipAPI ship) {
		this.ship = ship;
	}

	public ShipAPI getShip() { return ship; }
	public State getState() { return state; }
	public boolean isActive() { return state == State.IN || state == State.ACTIVE || state == State.OUT; }
	public boolean isCooldown() { return state == State.COOLDOWN; }
	/** Seconds spent in the current state. */
	public float getStateTime() { return stateTime; }

	public abstract float getBaseActiveDuration();
	public abstract float getBaseCooldownDuration();
	public float getBaseInDuration() { return 0f; }
	public float getBaseOutDuration() { return 0f; }
	public abstract String getDisplayText();
	public String getStateText() { return state.name(); }

	/** Whether the AI wants it on now (asked each frame while ready and the ship is not the player's). */
	public boolean shouldActivateAI(float amount) { return false; }
	public boolean canActivate() { return true; }
	public void onActivate() {}
	public void onFinished() {}
	public void onStateSwitched(State oldState) {}
	/** Called each frame after the state is updated. */
	public void advance(float amount, boolean isPaused) {}

	/** 0 when ready or cooling down, rising through the in phase to 1, falling through the out phase. */
	public float getEffectLevel() {
		switch (state) {
		case IN: return getBaseInDuration() <= 0f ? 1f : Math.min(1f, stateTime / getBaseInDuration());
		case ACTIVE: return 1f;
		case OUT: return getBaseOutDuration() <= 0f ? 0f : Math.max(0f, 1f - stateTime / getBaseOutDuration());
		default: return 0f;
		}
	}

	/** Turns it on when ready and allowed; returns whether it did. */
	public boolean activate() {
		if (state != State.READY || !canActivate()) return false;
		onActivate();
		setState(State.IN);
		return true;
	}

	private void setState(State next) {
		State old = state;
		state = next;
		stateTime = 0f;
		onStateSwitched(old);
		if (next == State.COOLDOWN) onFinished();
	}

	/** The manager's step for one frame. */
	void step(float amount, boolean isPlayer) {
		stateTime += amount;
		if (state == State.READY && !isPlayer && shouldActivateAI(amount)) activate();
		if (state == State.IN && stateTime >= getBaseInDuration()) setState(State.ACTIVE);
		if (state == State.ACTIVE && stateTime >= getBaseActiveDuration()) setState(State.OUT);
		if (state == State.OUT && stateTime >= getBaseOutDuration()) setState(State.COOLDOWN);
		if (state == State.COOLDOWN && stateTime >= getBaseCooldownDuration()) setState(State.READY);
		advance(amount, false);
	}
}
