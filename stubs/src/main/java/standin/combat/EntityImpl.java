// Stand-in game: the plain state every combat entity has (ShipImpl, projectiles, missiles extend it).
package standin.combat;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;

public class EntityImpl implements CombatEntityAPI {
	protected final Vector2f location = new Vector2f();
	protected final Vector2f velocity = new Vector2f();
	protected float facing;
	protected int owner;
	protected float collisionRadius = 10f;
	protected CollisionClass collisionClass = CollisionClass.NONE;
	protected float hitpoints = 100f, maxHitpoints = 100f;
	protected final Map<String, Object> customData = new HashMap<String, Object>();

	public Vector2f getLocation() { return location; }
	public Vector2f getVelocity() { return velocity; }
	public float getFacing() { return facing; }
	public void setFacing(float facing) { this.facing = facing; }
	public int getOwner() { return owner; }
	public void setOwner(int owner) { this.owner = owner; }
	public float getCollisionRadius() { return collisionRadius; }
	public CollisionClass getCollisionClass() { return collisionClass; }
	public void setCollisionClass(CollisionClass c) { collisionClass = c; }
	public float getHitpoints() { return hitpoints; }
	public float getMaxHitpoints() { return maxHitpoints; }
	public void setHitpoints(float hitpoints) { this.hitpoints = hitpoints; }
	public void setMaxHitpoints(float max) { maxHitpoints = max; }
	public ShieldAPI getShield() { return null; }
	public Map<String, Object> getCustomData() { return customData; }
	public void setCustomData(String key, Object data) { customData.put(key, data); }
}
