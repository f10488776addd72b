// Stand-in game: a ship system (or phase cloak): state, effect level and cooldown that a test or the host sets.
package standin.combat;

import com.fs.starfarer.api.combat.ShipSystemAPI;

public class ShipSystemImpl implements ShipSystemAPI {
	private final String id;
	public SystemState state = SystemState.IDLE;
	public float effectLevel, cooldownRemaining;
	public boolean outOfAmmo;

	public ShipSystemImpl(String id) { this.id = id; }

	public SystemState getState() { return state; }
	public boolean isActive() { return state == SystemState.IN || state == SystemState.ACTIVE || state == SystemState.OUT; }
	public boolean isStateActive() { return state == SystemState.ACTIVE; }
	public boolean isChargeup() { return state == SystemState.IN; }
	public boolean isChargedown() { return state == SystemState.OUT; }
	public boolean isCoolingDown() { return state == SystemState.COOLDOWN; }
	public boolean isOutOfAmmo() { return outOfAmmo; }
	public float getCooldownRemaining() { return cooldownRemaining; }
	public float getEffectLevel() { return effectLevel; }
}
