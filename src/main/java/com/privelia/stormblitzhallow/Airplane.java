package com.privelia.stormblitzhallow;

/**
 * The player's plane: where it is on the screen, in the game's 480x800 coordinates.
 */
public class Airplane {
	/**
	 * A single shared position. Game.start resets it to (240, 650) and touches move it.
	 */
	public static float x = 240;
	public static float y = 650;
}
