// Replacement for LazyLib: only the members the mod's scripts use, written from their calls.
package org.lazywizard.lazylib.combat;

public class CombatUtils {
}
