/*
 * Robolectric tests of the game loop, driven by calling GameDraw.logic by hand, one tick per call.
 * They cover the loading screen giving way to the menu, a full round ending in submitted scores,
 * gold passed on to the offer wall, and back-key and activity-pause handling with the music
 * players. They also cover item pickups and an item's alpha flash. Randomness is pinned by
 * replacing GameDraw.random with a seeded Random. Airplane.x is static, so the test that moves it
 * puts it back.
 */
package com.privelia.stormblitzhallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Random;

public class GameTest extends AppTest {

	@Test
	public void startReachesTheMenu() {
		MainActivity main = launch();
		// launch stops on the loading screen; a single logic tick reaches the menu.
		assertEquals(GameDraw.LOADING, main.gameDraw.canvasIndex);
		main.gameDraw.logic();
		assertEquals(GameDraw.MENU, main.gameDraw.canvasIndex);
		assertTrue(main.gameDraw.menu.isRemoveBtnShown());
	}

	@Test
	public void roundCollectsItemsAndEndsWithTheScoreSubmitted() {
		MainActivity main = launchToMenu();
		// A fixed seed makes the 400 ticks spawn the same things on every run, so the score and
		// gold checks below give the same result each time.
		GameDraw.random = new Random(7);
		tapMenu(main, Menu.START);
		assertEquals(GameDraw.GAME, main.gameDraw.canvasIndex);
		// The house banner is hidden during play and comes back on pause.
		assertEquals(View.GONE, main.findViewById(R.id.bannerview).getVisibility());
		for (int i = 0; i < 400; i++) {
			main.gameDraw.logic();
		}
		int score = main.gameDraw.game.score;
		assertTrue(score > 0);
		assertTrue(Game.money > 0);

		assertTrue(main.gameDraw.keyDown(KeyEvent.KEYCODE_BACK));
		assertEquals(GameDraw.PAUSE, main.gameDraw.canvasIndex);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bannerview).getVisibility());
		// Ending from the pause screen submits the round, which is saved as onsubmitscore and
		// onsubmitcoin.
		tap(main.gameDraw, Pause.MENU);
		assertEquals(GameDraw.MENU, main.gameDraw.canvasIndex);
		assertEquals(score, pre().getInt("onsubmitscore", 0));
		assertEquals((int) Game.money, pre().getInt("onsubmitcoin", 0));
	}

	@Test
	public void hundredCoinsGoToTheOfferWall() {
		MainActivity main = launchToMenu();
		// Starting at 99, one coin pickup (item id 1 at the plane's position) reaches 100. The
		// count resets to 0, the 100 arrive in Game.money through the wall, and PlaneGold is left
		// at 0.
		pre().saveInt("runGold", 99);
		tapMenu(main, Menu.START);
		main.gameDraw.game.wupins.add(new WuPin(null, 1, Airplane.x, Airplane.y));
		for (int i = 0; i < 25; i++) {
			main.gameDraw.logic();
		}
		waitUntil(() -> pre().getInt("runGold", -1) == 0);
		waitUntil(() -> Game.money == 100);
		assertEquals(0, pre().getInt("PlaneGold", -1));
	}

	static void music(int... raws) {
		// Registers a 1000 ms media entry for each raw resource URI, so the shadow media player
		// can prepare and play them.
		for (int raw : raws) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ app().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	@Test
	public void backPausesAndResumesAndLeavingOpensThePause() {
		music(R.raw.menu, R.raw.game, R.raw.boss);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		main.gameDraw.logic();
		assertTrue(GameDraw.menuMediaPlayer.isPlaying());
		// Back at the menu is not consumed. During play it pauses, and a second back resumes.
		assertFalse(main.gameDraw.keyDown(KeyEvent.KEYCODE_BACK));
		tapMenu(main, Menu.START);
		assertTrue(GameDraw.gameMediaPlayer.isPlaying());
		assertFalse(GameDraw.menuMediaPlayer.isPlaying());
		assertTrue(main.gameDraw.keyDown(KeyEvent.KEYCODE_BACK));
		assertEquals(GameDraw.PAUSE, main.gameDraw.canvasIndex);
		assertTrue(main.gameDraw.keyDown(KeyEvent.KEYCODE_BACK));
		assertEquals(GameDraw.GAME, main.gameDraw.canvasIndex);

		// Pausing the activity during play opens the pause screen in mode 1 and stops the game
		// music. Resuming restarts the music but stays on the pause screen until Continue.
		c.pause();
		assertEquals(GameDraw.PAUSE, main.gameDraw.canvasIndex);
		assertEquals(1, main.gameDraw.pause.mode);
		assertFalse(GameDraw.gameMediaPlayer.isPlaying());
		c.resume();
		assertTrue(GameDraw.gameMediaPlayer.isPlaying());
		tap(main.gameDraw, Pause.CONTINUE);
		assertEquals(GameDraw.GAME, main.gameDraw.canvasIndex);
	}

	@Test
	public void pickupsAddToTheStockAndSave() {
		MainActivity main = launchToMenu();
		tapMenu(main, Menu.START);
		int lives = Game.sm;
		int fire = Game.playerHL;
		for (int id = 2; id <= 5; id++) {
			main.gameDraw.game.wupins.add(new WuPin(new android.graphics.Bitmap[11], id, Airplane.x, Airplane.y));
		}
		// Protection starts at its maximum, so the pickup shows it stays capped.
		Game.baohu = Data.MAX_BAOHU;
		for (int i = 0; i < 3; i++) {
			main.gameDraw.logic();
		}
		assertEquals(1, Game.bisha);
		assertEquals(Data.MAX_BAOHU, Game.baohu);
		assertEquals(lives + 1, Game.sm);
		assertEquals(fire + 1, Game.playerHL);
		// Zeroing lives and relaunching shows that the count was saved and loaded again.
		Game.sm = 0;
		launchToMenu();
		assertEquals(lives + 1, Game.sm);
	}

	@Test
	public void flashingItemBouncesItsAlpha() {
		GameDraw.random = new Random(1);
		// Puts the plane far away, so the item only flashes and is never collected. x goes back to
		// 240 at the end because it is static.
		Airplane.x = 10000;
		WuPin w = new WuPin(null, 5, 240, 400);
		boolean reachedTop = false;
		boolean fellBack = false;
		for (int i = 0; i < 20; i++) {
			int before = w.alpha;
			w.upData(null);
			if (w.alpha == 255) {
				reachedTop = true;
			} else if (reachedTop && w.alpha < before && w.alpha > 0) {
				fellBack = true;
			}
		}
		assertTrue(reachedTop && fellBack);
		Airplane.x = 240;
	}
}
