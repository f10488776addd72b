// Stand-in game: a ship's flux: soft and hard flux up to the capacity its stats give.
package standin.combat;

import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;

public class FluxTrackerImpl implements FluxTrackerAPI {
	private final MutableShipStatsAPI stats;
	private float flux, hardFlux;
	public boolean overloaded, venting;

	public FluxTrackerImpl(MutableShipStatsAPI stats) { this.stats = stats; }

	public float getMaxFlux() { return stats.getFluxCapacity().getModifiedValue(); }
	public float getCurrFlux() { return flux; }
	public float getHardFlux() { return hardFlux; }
	public void setHardFlux(float f) { hardFlux = Math.max(0f, Math.min(f, getMaxFlux())); flux = Math.max(flux, hardFlux); }
	public float getFluxLevel() { float max = getMaxFlux(); return max <= 0f ? 0f : flux / max; }
	public void increaseFlux(float amount, boolean hard) {
		float add = Math.max(0f, Math.min(amount, getMaxFlux() - flux));
		flux += add;
		if (hard) hardFlux += add;
	}
	/** Soft flux goes first, then hard flux. */
	public void decreaseFlux(float amount) {
		if (amount <= 0f) return;
		flux = Math.max(0f, flux - amount);
		hardFlux = Math.min(hardFlux, flux);
	}
	/** Dissipates soft flux only (hard flux too when the shield is down). */
	public void dissipate(float amount, boolean hardToo) {
		float soft = flux - hardFlux;
		float fromSoft = Math.min(soft, amount);
		flux -= fromSoft;
		if (hardToo) { float fromHard = Math.min(hardFlux, amount - fromSoft); hardFlux -= fromHard; flux -= fromHard; }
	}
	public boolean isOverloaded() { return overloaded; }
	public boolean isVenting() { return venting; }
}
