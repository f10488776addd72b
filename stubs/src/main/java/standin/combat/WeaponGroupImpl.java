// Stand-in game: a weapon group and the autofire AIs of its weapons.
package standin.combat;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;

public class WeaponGroupImpl implements WeaponGroupAPI {
	public final List<WeaponAPI> weapons = new ArrayList<>();
	public final List<AutofireAIPlugin> aiPlugins = new ArrayList<>();

	public List<WeaponAPI> getWeaponsCopy() { return new ArrayList<>(weapons); }
	public List<AutofireAIPlugin> getAIPlugins() { return aiPlugins; }
}
