// Stand-in game: a sprite; nothing draws, so its drawing state is not kept and binding and rendering do nothing.
package standin.graphics;

import java.awt.Color;

import com.fs.starfarer.api.graphics.SpriteAPI;

public class SpriteImpl implements SpriteAPI {
	public void bindTexture() {}
	public void setSize(float width, float height) {}
	public void setColor(Color color) {}
	public void setAngle(float angle) {}
	public void setAlphaMult(float alphaMult) {}
	public void setAdditiveBlend() {}
	public void renderAtCenter(float x, float y) {}
}
