// Stand-in game: a sprite by name with its drawing state; binding and rendering do nothing.
package standin.graphics;

import java.awt.Color;

import com.fs.starfarer.api.graphics.SpriteAPI;

public class SpriteImpl implements SpriteAPI {
	public final String name;
	private float width = 32f, height = 32f, angle, alphaMult = 1f;
	private Color color = Color.white;

	public SpriteImpl(String name) {
		this.name = name;
	}

	public void bindTexture() {}
	public void setSize(float width, float height) { this.width = width; this.height = height; }
	public void setColor(Color color) { this.color = color; }
	public void setAngle(float angle) { this.angle = angle; }
	public void setAlphaMult(float alphaMult) { this.alphaMult = alphaMult; }
	public void setAdditiveBlend() {}
	public void renderAtCenter(float x, float y) {}
}
