// Stand-in game: the combat engine and its frame loop.
package standin.combat;

import com.fs.starfarer.api.combat.CombatEngineAPI;

public class CombatEngineImpl implements CombatEngineAPI {
}
