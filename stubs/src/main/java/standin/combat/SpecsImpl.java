// Stand-in game: plain hull mod and fighter wing specs (id, name, tags).
package standin.combat;

import java.util.HashSet;
import java.util.Set;

import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

public class SpecsImpl implements HullModSpecAPI, FighterWingSpecAPI {
	private final String id, name;
	public final Set<String> tags = new HashSet<>();

	public SpecsImpl(String id, String name) { this.id = id; this.name = name; }

	public String getId() { return id; }
	public String getDisplayName() { return name; }
	public String getWingName() { return name; }
	public Set<String> getTags() { return tags; }
}
