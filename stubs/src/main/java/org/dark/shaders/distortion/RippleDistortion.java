// Stand-in for GraphicsLib (a renderer): does nothing: only the members the mod's scripts use, written from their calls.
package org.dark.shaders.distortion;

public class RippleDistortion {
}
