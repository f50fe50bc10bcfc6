package com.google.example.games.basegameutils;

/**
 * The offer wall's answers to the game: it has connected, and the points balance is now gold.
 */
public interface OffersCallBack {
	void connectSuccess();

	/**
	 * gold is the new balance, not an amount to add.
	 */
	void refreshGold(int gold);
}
