// Stand-in for GraphicsLib (a renderer): does nothing.
package org.dark.shaders.distortion;

public class DistortionShader {
	public static void addDistortion(RippleDistortion distortion) {
	}
}
