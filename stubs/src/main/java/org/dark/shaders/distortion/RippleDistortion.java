// Stand-in for GraphicsLib (a renderer): does nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

/**
 * Empty bodies here; GraphicsLib's setters store these values.
 */
public class RippleDistortion {
	public void setLocation(Vector2f location) {}
	public void setIntensity(float intensity) {}
	public void setSize(float size) {}
	public void setLifetime(float lifetime) {}
	public void setFrameRate(float frameRate) {}
	public void setCurrentFrame(float frame) {}
	public void fadeInSize(float time) {}
	public void fadeOutIntensity(float time) {}
	public void flip(boolean flip) {}
}
