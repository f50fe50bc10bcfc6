package com.privelia.stormblitzhallow;

/**
 * What the game asks of its activity: ads, leaderboards, achievements, the offer wall's PPE and
 * ad removal.
 */
public interface CS_IActivityListeren {
	void onback();

	void onShowAd();

	void onHideAd();

	void onShowSplashAd();

	void onGotoGoogleRank();

	/**
	 * Game.end sends the round's score with pass 1.
	 */
	void onSubmitPPE(int score, int pass);

	void onGotoAchieve();

	void onUnlockAchievementByScore(int id);

	void onUnlockAchievementByPlayCount();

	boolean onHideRemoveBtn();

	/**
	 * Game.end calls this first, before onSubmitPPE.
	 */
	void onSubmitScore(int score);

	void removeads();
}
