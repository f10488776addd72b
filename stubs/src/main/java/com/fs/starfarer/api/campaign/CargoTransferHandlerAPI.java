// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.campaign;

/** The cargo screen's transfer handler that tooltips get; the mod only passes it along. */
public interface CargoTransferHandlerAPI {
}
