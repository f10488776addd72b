// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public interface ShieldAPI {
	enum ShieldType { NONE, FRONT, OMNI }

	ShieldType getType();
	void setType(ShieldType type);
	float getRadius();
	void setRadius(float radius);
	void setFacing(float facing);
	boolean isOn();
	void toggleOn();
	/** Whether a point lies within the shield's arc around its facing. */
	boolean isWithinArc(Vector2f point);
	void setInnerColor(Color color);
	void setRingColor(Color color);
}
