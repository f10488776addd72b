// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.impl.campaign.rulecmd;

import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

/**
 * A rule command: the game calls execute with the open dialog (null outside one), the rule's parameters
 * (Misc.tokenize of the rule text) and the memories the rule reads ("local", "player", "global", ...).
 * The result is the rule's condition value (for a command used as a condition) or its success.
 */
public abstract class BaseCommandPlugin {
	public abstract boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap);
}
