// Stand-in for GraphicsLib (a renderer): does nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

public class WaveDistortion {
	public WaveDistortion(Vector2f location, Vector2f velocity) {
	}
}
