package com.privelia.stormblitzhallow;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's saved state: gold, bombs, shields, lives, firepower and invincibility.
 */
public class Data {
	public static final String PREFS = "data";
	/** The most shields a player holds. */
	public static final int MAX_BAOHU = 99;

	public static void load() {
		SharedPreferences sp = prefs();
		// Gold is stored as a float. Game shows and submits it truncated to an int.
		Game.money = sp.getFloat("gold", 0);
		Game.bisha = sp.getInt("bisha", 0);
		Game.baohu = sp.getInt("baohu", 0);
		// A new player starts with 3 lives and firepower 1.
		Game.sm = sp.getInt("sm", 3);
		Game.playerHL = sp.getInt("hl", 1);
		Game.isWD = sp.getBoolean("wudi", false);
	}

	public static void save() {
		// One commit writes every field together and blocks until written.
		prefs().edit().putFloat("gold", Game.money).putInt("bisha", Game.bisha)
				.putInt("baohu", Game.baohu).putInt("sm", Game.sm).putInt("hl", Game.playerHL)
				.putBoolean("wudi", Game.isWD).commit();
	}

	/** Keeps the shield count Game.baohu at most MAX_BAOHU. */
	public static void chackBH() {
		// Clamps only from above, so a negative count is left as it is.
		if (Game.baohu > MAX_BAOHU) {
			Game.baohu = MAX_BAOHU;
		}
	}

	private static SharedPreferences prefs() {
		// MainActivity.main must be set before load or save is called.
		return MainActivity.main.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
