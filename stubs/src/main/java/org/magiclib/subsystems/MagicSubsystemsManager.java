// Replacement for MagicLib: only the members the mod's scripts use, written from their calls.
package org.magiclib.subsystems;

public class MagicSubsystemsManager {
}
