// Stand-in game: a ship's armour as a grid of cells (cell size 15, each holding armour rating / 15 when full).
package standin.combat;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ArmorGridImpl implements ArmorGridAPI {
	public static final float CELL = 15f;
	private final ShipAPI ship;
	private final float[][] grid;
	private final float maxInCell;

	public ArmorGridImpl(ShipAPI ship, float armorRating) {
		this.ship = ship;
		// Sizes the grid from the collision radius, where the game sizes it from the ship's
		// sprite.
		int n = Math.max(2, (int) (2f * ship.getCollisionRadius() / CELL));
		maxInCell = armorRating / 15f;
		grid = new float[n][n];
		for (float[] row : grid) java.util.Arrays.fill(row, maxInCell);
	}

	public float[][] getGrid() { return grid; }
	public float getArmorValue(int x, int y) { return grid[x][y]; }
	public void setArmorValue(int x, int y, float value) { grid[x][y] = Math.max(0f, value); }
	public float getMaxArmorInCell() { return maxInCell; }
	public Vector2f getLocation(int x, int y) {
		float off = (grid.length - 1) / 2f;
		return new Vector2f(ship.getLocation().x + (x - off) * CELL, ship.getLocation().y + (y - off) * CELL);
	}
}
