// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.combat;

public enum ShipCommand { FIRE, ACCELERATE, ACCELERATE_BACKWARDS, DECELERATE, TURN_LEFT, TURN_RIGHT, STRAFE_LEFT, STRAFE_RIGHT, USE_SYSTEM, TOGGLE_SHIELD_OR_PHASE_CLOAK, VENT_FLUX, HOLD_FIRE, PULL_BACK_FIGHTERS }
