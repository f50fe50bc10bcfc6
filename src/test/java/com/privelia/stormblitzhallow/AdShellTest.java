/*
 * Robolectric tests that drive the launched game through its menu and the ad shell around it. They
 * cover leaderboards, achievements, removing ads with gold, the exit dialog of house ads, banner
 * and splash rotation, offer-wall gold sync, pay-per-event completions, sharing, and the server's
 * answers at start. Each test uses AppTest's launch helpers, taps menu buttons at their screen
 * rectangles, and reads the outcome from started intents, the latest dialog, saved preferences or
 * the static records in Games. Work that answers on the main looper is run with idle or waitUntil
 * before any assertion reads its result.
 */
package com.privelia.stormblitzhallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnobex.ad.edndialog.AdListActivity;
import com.dalnobex.ad.edndialog.EndialogNoDrawerActivity;
import com.dalnobex.ad.edndialog.FullScreenExitDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.AdViewInit;
import com.google.example.games.basegameutils.RemoveRequest;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class AdShellTest extends AppTest {

	/**
	 * Reads the activity's private exit dialog by reflection, so a test can check whether a back
	 * press showed it.
	 */
	static FullScreenExitDialog exitDialog(EndialogNoDrawerActivity activity) throws Exception {
		java.lang.reflect.Field f = EndialogNoDrawerActivity.class.getDeclaredField("fullScreenExitDialog");
		f.setAccessible(true);
		return (FullScreenExitDialog) f.get(activity);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static Intent nextStarted(MainActivity main) {
		// Posted starts reach the shadow only after the looper runs. getNextStartedActivity then
		// takes one recorded intent, so each call consumes one.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	static String deviceId(MainActivity main) {
		return ((TelephonyManager) main.getSystemService(android.content.Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	/** A second start: the house-ad list fetched by the first is there from the beginning. */
	static MainActivity launchWithHouseAds() {
		// The first launch fetches the house-ad list and saves it, so the activity built by
		// launchToMenu already has it when its exit dialog is made.
		launch();
		return launchToMenu();
	}

	@Test
	public void leaderboardsUploadTheStoredBest() {
		MainActivity main = launchToMenu();
		// Submitting 300 and then 100 shows that the best is kept: the upload that opening the
		// board triggers carries 300, not the last value.
		main.onSubmitScore(300);
		main.onSubmitScore(100);
		tapMenu(main, Menu.LEADERBOARD);
		Intent board = nextStarted(main);
		assertEquals(main.getString(R.string.leaderboard_the_highest_score),
				board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		assertEquals(300L, (long) Games.Leaderboards.scores.get(board.getStringExtra(Games.EXTRA_LEADERBOARD_ID)));

		main.onSubmitShuiJing(4000);
		tapMenu(main, Menu.CRYSTAL_LEADERBOARD);
		String coin = nextStarted(main).getStringExtra(Games.EXTRA_LEADERBOARD_ID);
		assertEquals(main.getString(R.string.leaderboard_the_highest_energy_crystal), coin);
		assertEquals(4000L, (long) Games.Leaderboards.scores.get(coin));
	}

	@Test
	public void achievementsShowAndUnlock() {
		MainActivity main = launchToMenu();
		tapMenu(main, Menu.ACHIEVEMENTS);
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, nextStarted(main).getAction());
		main.onUnlockAchievementByScore(3);
		main.onUnlockAchievementByScore(30);
		// The unlocks are answered on the main looper, so it must run before Achievements.unlocked
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Games.Achievements.unlocked.contains(main.getString(R.string.achievement_the_catcher)));
		assertTrue(Games.Achievements.unlocked.contains(main.getString(R.string.achievement_unstoppable)));
	}

	@Test
	public void removeAdsWithGold() {
		// The price is served as an online parameter. Here 6000 gold against 5000 is enough to
		// pay.
		config("remove_ad", "5000");
		MainActivity main = launchToMenu();
		View adView = ((ViewGroup) main.findViewById(R.id.adLay)).getChildAt(0);
		assertTrue(adView instanceof AdView);
		Game.money = 6000;
		tapMenu(main, Menu.REMOVE_ADS);
		// The first dialog asks for confirmation and shows the price taken from remove_ad.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("5000", text(ask.getWindow().getDecorView(), R.id.remove_gold));
		ask.findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After paying, the success dialog has no cancel button, the menu button hides and the
		// banner in adLay goes gone.
		assertEquals(main.getString(R.string.removesuc), ShopTest.message(ShadowDialog.getLatestDialog()));
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).getVisibility());
		assertFalse(main.gameDraw.menu.isRemoveBtnShown());
		assertEquals(View.GONE, adView.getVisibility());
		// The 5000 spent is recorded in UseGold for the offer-wall sync.
		assertEquals(5000, pre().getInt("UseGold", 0));
		// The removal is also reported to the server. The wait holds until the server's record for
		// this device and package reads 1.
		waitUntil(() -> "1".equals(RemoveRequest.getInstance(main).getResult(deviceId(main), main.getPackageName())));

		// On the next start the hide state comes back from storage, so the button stays hidden and
		// no ad view is added to adLay.
		MainActivity again = launchToMenu();
		assertTrue(again.onHideRemoveBtn());
		assertFalse(again.gameDraw.menu.isRemoveBtnShown());
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.adLay)).getChildCount());
	}

	@Test
	public void removeAdsWithoutGoldOffersTheWall() {
		config("remove_ad", "5000");
		MainActivity main = launchToMenu();
		// 100 gold is below the price of 5000, so confirming leads to the no-gold dialog instead.
		// Its price field is hidden and the menu button stays shown.
		Game.money = 100;
		tapMenu(main, Menu.REMOVE_ADS);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog noGold = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.nogold), ShopTest.message(noGold));
		assertEquals(View.GONE, noGold.findViewById(R.id.remove_gold).getVisibility());
		assertTrue(main.gameDraw.menu.isRemoveBtnShown());
		// With the network off, the no-gold dialog's positive button answers with the no-network
		// message.
		ShopTest.noNetwork();
		noGold.findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.nonet), ShopTest.message(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void removeAdsWithTheLocalOfferBalance() {
		config("remove_ad", "5000");
		MainActivity main = launchToMenu();
		// The local offer balance pays instead of Game.money: 6000 minus the price 5000 leaves
		// 1000 saved, and isHideAd turns 1.
		pre().saveInt("no_gamegold_mode_remove_gold", 6000);
		main.removeadsByLocalGold();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1000, pre().getInt("no_gamegold_mode_remove_gold", 0));
		assertEquals(1, pre().getInt("isHideAd", 0));
	}

	@Test
	public void exitDialogShowsHouseAdsAndAnswersItsTaps() throws Exception {
		// The house-ad list must be saved before this activity starts, so that the exit dialog's
		// tiles are filled when it is created.
		MainActivity main = launchWithHouseAds();
		main.onBackPressed();
		FullScreenExitDialog dialog = exitDialog(main);
		assertTrue(dialog.isShowing());
		View view = dialog.getContentView();
		assertEquals("Sky Raiders", text(view, R.id.top_l_tv));
		assertEquals("Tank Rush", text(view, R.id.top_r_tv));
		assertEquals("Gem Drop", text(view, R.id.bottom_l_tv));

		// A tile with a store link opens its market page. The bottom-left tile instead downloads
		// gemdrop.apk into the public Downloads folder, which the wait then finds.
		view.findViewById(R.id.top_l_img).performClick();
		assertEquals("market://details?id=example.house.skyraiders", nextStarted(main).getDataString());
		view.findViewById(R.id.bottom_l_img).performClick();
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gemdrop.apk");
		waitUntil(apk::isFile);

		// More dismisses the dialog and starts AdListActivity, which is built here from that
		// intent. Its list holds five entries, and position 3 opens its own store page.
		view.findViewById(R.id.more).performClick();
		assertFalse(dialog.isShowing());
		Intent more = nextStarted(main);
		AdListActivity list = Robolectric.buildActivity(AdListActivity.class, more).setup().get();
		ListView items = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(5, items.getAdapter().getCount());
		items.performItemClick(null, 3, 3);
		assertEquals("market://details?id=example.house.roadfury",
				shadowOf(list).getNextStartedActivity().getDataString());

		// Cancel only dismisses; the activity keeps running.
		main.onBackPressed();
		view.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// isRun is set true first, so the check after Yes shows that Yes cleared it as well as
		// finishing the activity.
		GameDraw.isRun = true;
		view.findViewById(R.id.yes).performClick();
		assertFalse(GameDraw.isRun);
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitRotationGoesOnWhereTheLastStopped() {
		MainActivity main = launchToMenu();
		// There are six entries, the first marked top. Both saved positions start at 0, so the
		// rotation begins at a known place.
		pre().saveString(com.dalnobex.ad.util.RuiyouPre.PUSH_MODEL_LIST, "[{name:T,top:true},"
				+ "{name:N0,banner:b0},{name:N1},{name:N2,banner:b2},{name:N3},{name:N4}]");
		pre().saveExitFullPosition(0);
		pre().saveBannerPositon(0);
		// Building the dialog fills its tiles at once: T top left, N0 top right and N3 bottom
		// right. It also moves the banner position on to 1.
		FullScreenExitDialog dialog = new FullScreenExitDialog(main, main.getParentView());
		View view = dialog.getContentView();
		assertEquals("T", text(view, R.id.top_l_tv));
		assertEquals("N0", text(view, R.id.top_r_tv));
		assertEquals("N3", text(view, R.id.bottom_r_tv));
		assertEquals(1, pre().getBannerPosition());
		// Showing again while still open leaves the tiles as they were and saves the exit position
		// as 4.
		dialog.showFullExitAd();
		assertEquals("N0", text(view, R.id.top_r_tv));
		assertEquals(4, pre().getExitFullPosition());
		// After a dismiss, the next show goes on from the saved position. T stays top left, N4 and
		// N2 fill the other checked tiles, the exit position becomes 3 and the banner position
		// returns to 0.
		dialog.dismiss();
		dialog.showFullExitAd();
		assertEquals("T", text(view, R.id.top_l_tv));
		assertEquals("N4", text(view, R.id.top_r_tv));
		assertEquals("N2", text(view, R.id.bottom_r_tv));
		assertEquals(3, pre().getExitFullPosition());
		assertEquals(0, pre().getBannerPosition());
	}

	@Test
	public void houseBannerAndAdMobBannerTakeTurns() {
		MainActivity main = launchToMenu();
		View banner = main.findViewById(R.id.bannerview);
		View adLay = main.findViewById(R.id.adLay);
		// The house banner has its image from the start. Tapping it opens the same store page as
		// the top-left exit tile.
		assertNotNull(main.getbannerView().getDrawable());
		banner.performClick();
		assertEquals("market://details?id=example.house.skyraiders", nextStarted(main).getDataString());
		// setBannerView works through the main looper. GONE hides the house banner and shows
		// adLay, and VISIBLE does the reverse, so one banner shows at a time.
		main.setBannerView(View.GONE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.VISIBLE, adLay.getVisibility());
		main.setBannerView(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, adLay.getVisibility());
	}

	@Test
	public void splashShowsOnEveryAdPassNumthRoundAlternatingNetworks() {
		// With adPassNum 2, splashcount1 rises on the second and fourth calls (counts 0, 1, 1, 2),
		// and onadOpened fires once across those two shows.
		config("adPassNum", "2");
		MainActivity main = launchToMenu();
		final int[] opened = new int[1];
		// Replaces the load callback so that opened counts calls to onadOpened; the fail methods
		// do nothing.
		AdViewInit.setLoadCallBack(new AdViewInit.LoadCallBack() {
			public void admobbannerLoadFail() {
			}

			public void startappbannerLoadFail() {
			}

			public void admobchapingLoadFail() {
			}

			public void startappchapingLoadFail() {
			}

			public void onadOpened() {
				opened[0]++;
			}
		});
		int[] shown = { 0, 1, 1, 2 };
		for (int round = 0; round < 4; round++) {
			main.onShowSplashAd();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(shown[round], pre().getInt("splashcount1", 0));
		}
		assertEquals(1, opened[0]);
	}

	@Test
	public void isShowSplashRules() {
		MainActivity main = launchToMenu();
		// With the default config, count 1 shows the splash. With adPassNum 3, count 6 shows while
		// 4 and 0 do not. With adPassNum 0, count 4 shows.
		assertTrue(AdViewInit.isShowSplash(main, 1));
		config("adPassNum", "3");
		assertTrue(AdViewInit.isShowSplash(main, 6));
		assertFalse(AdViewInit.isShowSplash(main, 4));
		assertFalse(AdViewInit.isShowSplash(main, 0));
		config("adPassNum", "0");
		assertTrue(AdViewInit.isShowSplash(main, 4));
	}

	@Test
	public void offerWallSyncSendsCachedAwardsThenSpends() {
		// Cached awards of 50 and spends of 20 are sent on start. The balance comes back as 30 and
		// both caches are zeroed.
		pre().saveInt("PlaneGold", 50);
		pre().saveInt("UseGold", 20);
		launchToMenu();
		waitUntil(() -> Game.money == 30);
		assertEquals(0, pre().getInt("PlaneGold", -1));
		assertEquals(0, pre().getInt("UseGold", -1));
	}

	@Test
	public void goldCachesKeepWhatTheWallCannotTake() throws Exception {
		MainActivity main = launchToMenu();
		// The spend of 80 is kept in UseGold after the looper runs.
		main.useGold(80);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(80, pre().getInt("UseGold", 0));
		// With the offer-wall instance cleared, the awards that follow pile up in PlaneGold: 30
		// plus 20 gives 50.
		setStatic(TapjoyConnect.class, "instance", null);
		main.addGold(30);
		main.addGold(20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, pre().getInt("PlaneGold", 0));
	}

	@Test
	public void ppeCompletesTheActionUpToFiveTimes() {
		// In score mode the threshold is 100, so the first call with 50 is below it. Of six calls
		// with 150, only five complete the action, and the first recorded one is ppeid.
		config("ppe", "true");
		config("model", "score");
		config("score", "100");
		MainActivity main = launchToMenu();
		main.onSubmitPPE(50, 9);
		for (int i = 0; i < 6; i++) {
			main.onSubmitPPE(150, 0);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, TapjoyConnect.getTapjoyConnectInstance().getCompletedActions().size());
		assertEquals(EndialogNoDrawerActivity.ppeid, TapjoyConnect.getTapjoyConnectInstance().getCompletedActions().get(0));
	}

	@Test
	public void ppeByPassAndOnlyWhileTheSwitchIsOn() {
		// In pass mode with pass 3, level 2 does not count and level 3 completes once. After
		// jieguo is saved as 0, another level 3 is not counted, which leaves one completion.
		config("ppe", "true");
		config("model", "pass");
		config("pass", "3");
		MainActivity main = launchToMenu();
		main.onSubmitPPE(0, 2);
		main.onSubmitPPE(0, 3);
		pre().saveInt("jieguo", 0);
		main.onSubmitPPE(0, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, TapjoyConnect.getTapjoyConnectInstance().getCompletedActions().size());
	}

	@Test
	public void shareSendsThePlayLink() {
		MainActivity main = launchToMenu();
		tapMenu(main, Menu.SHARE);
		Intent chooser = nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps the send intent, and its text holds the game's store id.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.privelia.stormblitzhallow"));
	}

	@Test
	public void serverSwitchOffStopsTheOfferWallNextStart() throws Exception {
		// The server answers the switch with 0, which is stored as jieguo. With the offer-wall
		// instance cleared, the next start does not create one.
		server.setSwitch(0);
		launch();
		assertEquals(0, pre().getInt("jieguo", -1));
		setStatic(TapjoyConnect.class, "instance", null);
		launch();
		assertNull(TapjoyConnect.getTapjoyConnectInstance());
	}

	@Test
	public void serverRemovalTurnsAdsOffNextStart() {
		MainActivity main = launch();
		// Records a removal for this device on the server. The second start only saves remove as
		// 1; the ads are hidden from the third start on.
		RemoveRequest.getInstance(main).setRemoveResult(deviceId(main), main.getPackageName());
		launch();
		assertEquals("1", pre().getString("remove", ""));
		MainActivity third = launch();
		assertEquals(1, pre().getInt("isHideAd", 0));
		assertEquals(0, ((ViewGroup) third.findViewById(R.id.adLay)).getChildCount());
	}

	@Test
	public void unreachableServerLeavesAdsOnAndTheSwitchOn() {
		// Points the requests at port 1 on loopback, where the test expects them to fail. The
		// activity is built directly because launch would also wait for a banner image. The
		// defaults that follow are jieguo 1 and remove "0".
		System.setProperty("gamesdk.server", "http://127.0.0.1:1");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> pre().getInt("jieguo", -1) != -1);
		assertEquals(1, pre().getInt("jieguo", -1));
		assertEquals("0", pre().getString("remove", ""));
	}

	@Test
	public void shellExampleActivityShowsItsExitDialog() throws Exception {
		Robolectric.buildActivity(com.dalnobex.ad.edndialog.MainActivity.class).setup();
		// The first start saves the house-ad list, so the second start's back press finds it
		// filled and shows the exit dialog.
		waitUntil(() -> !pre().getPushModelList().isEmpty());
		com.dalnobex.ad.edndialog.MainActivity example =
				Robolectric.buildActivity(com.dalnobex.ad.edndialog.MainActivity.class).setup().get();
		example.onBackPressed();
		assertTrue(exitDialog(example).isShowing());
	}

	@Test
	public void noNetworkStartSaysSoAndBackLeaves() {
		ShopTest.noNetwork();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Starting without a network shows the no-network message, and back then finishes the
		// activity.
		assertEquals(main.getString(R.string.nonet), ShopTest.message(ShadowDialog.getLatestDialog()));
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
