// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.graphics;

import java.awt.Color;

/** A sprite's plain drawing state (standin.graphics.SpriteImpl); drawing does nothing. */
public interface SpriteAPI {
	void bindTexture();
	void setSize(float width, float height);
	void setColor(Color color);
	void setAngle(float angle);
	void setAlphaMult(float alphaMult);
	void setAdditiveBlend();
	void renderAtCenter(float x, float y);
}
