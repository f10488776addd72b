// Stand-in game: one hit's damage; getDamage() is the base amount times the modifier that listeners change.
package standin.combat;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;

public class DamageImpl implements DamageAPI {
	private float base;
	private DamageType type;
	private final MutableStat modifier = new MutableStat(1f);
	private boolean forceHardFlux, softFlux;
	private float fluxComponent;
	private float dpsDuration = 0f;

	public DamageImpl(float base, DamageType type) {
		this.base = base;
		this.type = type;
	}

	public float getDamage() { return base * modifier.getModifiedValue(); }
	public void setDamage(float damage) { base = damage; }
	public MutableStat getModifier() { return modifier; }
	public DamageType getType() { return type; }
	public void setType(DamageType type) { this.type = type; }
	public float getFluxComponent() { return fluxComponent; }
	public void setFluxComponent(float f) { fluxComponent = f; }
	public boolean isForceHardFlux() { return forceHardFlux; }
	public void setForceHardFlux(boolean b) { forceHardFlux = b; }
	public boolean isSoftFlux() { return softFlux; }
	public void setSoftFlux(boolean b) { softFlux = b; }
	public float getDpsDuration() { return dpsDuration; }
	public void setDpsDuration(float d) { dpsDuration = d; }
}
