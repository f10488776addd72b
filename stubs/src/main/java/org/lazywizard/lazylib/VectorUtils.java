// Replacement for LazyLib: vector rotation.
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

public class VectorUtils {
	/** Rotates point around pivot by angle degrees (counter-clockwise) into dest (which may be point); returns dest. */
	public static Vector2f rotateAroundPivot(Vector2f point, Vector2f pivot, float angle, Vector2f dest) {
		if (dest == null) dest = new Vector2f();
		double rad = Math.toRadians(angle), cos = Math.cos(rad), sin = Math.sin(rad);
		float x = point.x - pivot.x, y = point.y - pivot.y;
		dest.set((float) (x * cos - y * sin) + pivot.x, (float) (x * sin + y * cos) + pivot.y);
		return dest;
	}

	public static Vector2f rotateAroundPivot(Vector2f point, Vector2f pivot, float angle) {
		return rotateAroundPivot(point, pivot, angle, new Vector2f());
	}
}
