/*
 * Tests the Cocos2d-x and libgdx activity shells through two small subclasses, which keep gold in
 * a field and wrap the shells' protected leaderboard calls. Each test sets the static leaderboard
 * id before building its activity, waits for the house banner image, then submits a value and
 * opens the board. It checks the stored score and the board intent, and finally pays for ad
 * removal from the subclass's own gold through removeAds.
 */
package com.privelia.stormblitzhallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalnobex.ad.edndialog.BannerView;
import com.dalnobex.ad.edndialog.EndialogNoDrawerCocos2dxActivity;
import com.dalnobex.ad.edndialog.EndialogNoDrawerLibgdxActivity;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Cocos2d-x and libgdx shells, each through a short game of its own, as a game would use it. */
public class ShellsTest extends AppTest {

	public static class CocosGame extends EndialogNoDrawerCocos2dxActivity {
		int gold;

		{
			// Instance initializers run before onCreate, so the shell sees the house banner turned
			// on when it starts.
			hasRuiyouBanner = 1;
		}

		public void setView() {
			setContentView(R.layout.main);
		}

		public View getParentView() {
			return findViewById(R.id.mainLay);
		}

		public BannerView getbannerView() {
			return (BannerView) findViewById(R.id.bannerview);
		}

		/**
		 * The shell reports gold through this callback and removeSubGold; the tests read gold to
		 * see the price that was taken.
		 */
		public void refreshGameGold(int g) {
			gold = g;
		}

		public void adOpened() {
		}

		public void removeSubGold(int g) {
			gold -= g;
		}

		public void exitFull() {
			finish();
		}

		public void dismissFull() {
		}

		void best(int score) {
			submitScore(score, false);
		}

		void board() {
			startLBScore();
		}
	}

	public static class LibgdxGame extends EndialogNoDrawerLibgdxActivity {
		int gold;

		{
			hasRuiyouBanner = 1;
		}

		public void setView() {
			setContentView(R.layout.main);
		}

		public View getParentView() {
			return findViewById(R.id.mainLay);
		}

		public BannerView getbannerView() {
			return (BannerView) findViewById(R.id.bannerview);
		}

		public void refreshGameGold(int g) {
			gold = g;
		}

		public void adOpened() {
		}

		public void removeSubGold(int g) {
			gold -= g;
		}

		public void exitFull() {
			finish();
		}

		public void dismissFull() {
		}

		void best(int score) {
			submitCoin(score, false);
		}

		void board() {
			startLBCoin();
		}

		void lowest(int level) {
			submitLevelInvese(level, false);
		}
	}

	/**
	 * Runs the removal call, confirms its dialog and checks that isHideAd became 1.
	 */
	static void removeAds(Runnable remove) {
		remove.run();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pre().getInt("isHideAd", 0));
	}

	@Test
	public void cocosShellSignsInForTheBoardAndRemovesAds() {
		config("remove_ad", "500");
		// The id is static, so it is set before the activity is built.
		EndialogNoDrawerCocos2dxActivity.leaderboard_score = "cocos_board";
		CocosGame game = Robolectric.buildActivity(CocosGame.class).setup().get();
		waitUntil(() -> game.getbannerView().getDrawable() != null);
		game.best(700);
		game.board();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(700L, (long) Games.Leaderboards.scores.get("cocos_board"));
		assertEquals("cocos_board", shadowOf(game).getNextStartedActivityForResult().intent
				.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		game.gold = 900;
		removeAds(() -> game.removeads(game.gold));
		// 900 gold minus the price of 500 leaves 400.
		assertEquals(400, game.gold);
	}

	@Test
	public void libgdxShellSignsInForTheBoardAndRemovesAds() {
		config("remove_ad", "500");
		EndialogNoDrawerLibgdxActivity.leaderboard_coin = "libgdx_coins";
		LibgdxGame game = Robolectric.buildActivity(LibgdxGame.class).setup().get();
		waitUntil(() -> game.getbannerView().getDrawable() != null);
		game.best(1200);
		game.board();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1200L, (long) Games.Leaderboards.scores.get("libgdx_coins"));
		assertTrue(shadowOf(game).getNextStartedActivityForResult().intent
				.getStringExtra(Games.EXTRA_LEADERBOARD_ID).equals("libgdx_coins"));
		// After the board was shown, loginGoogle starts no further activity for a result.
		game.loginGoogle();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		// Submitting 40 and then 60 keeps 40, the lower level.
		game.lowest(40);
		game.lowest(60);
		assertEquals(40, pre().getInt("onsubmitlevel", 0));
		game.gold = 900;
		removeAds(() -> game.removeads(game.gold));
		assertEquals(400, game.gold);
	}
}
