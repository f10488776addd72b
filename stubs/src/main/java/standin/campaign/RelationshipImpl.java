// Stand-in game: a relationship value, -1..1.
package standin.campaign;

import com.fs.starfarer.api.characters.RelationshipAPI;

public class RelationshipImpl implements RelationshipAPI {
	private float rel;

	public float getRel() { return rel; }
	public void setRel(float rel) { this.rel = Math.max(-1f, Math.min(1f, rel)); }
}
