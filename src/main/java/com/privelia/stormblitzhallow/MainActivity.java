/*
 * Hosts the game as a full-screen portrait activity and bridges it to the ad, leaderboard,
 * achievement and purchase features of its base class. Before calling super.onCreate, onCreate
 * fills the inherited configuration fields; setView records the screen size and places a GameDraw
 * inside the layout. Game-side callbacks such as score submission and achievement unlocks are
 * posted to the UI thread through the static main reference, which the constructor sets. Music
 * players and the pause overlay follow the lifecycle through onPause and onResume.
 * onActivityResult routes the result codes of PayActivity and the purchase screen, which share the
 * static PurchasePassportActivity.sku, into changes to Game.money and saves them with Data.save.
 */
package com.privelia.stormblitzhallow;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.example.games.basegameutils.PPEManage;
import com.privelia.stormblitzhallow.ui.PurchasePassportActivity;
import com.privelia.stormblitzhallow.ui.utils.Navigator;
import com.dalnobex.ad.edndialog.BannerView;
import com.dalnobex.ad.edndialog.EndialogNoDrawerActivity;
import com.dalnobex.ad.util.ManagetUtil;
import com.dalnobex.ad.util.RuiyouPre;

import java.util.List;

public class MainActivity extends EndialogNoDrawerActivity implements
		CS_IActivityListeren {

	/**
	 * Screen size in pixels, written once in setView and read statically from elsewhere.
	 */
	public static final String TAG = "MainActivity";
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	GameDraw gameDraw;
	public static boolean sysDebug = true;
	public static boolean gcDebug = true;
	public static boolean isFirstPlay = true;
	public static boolean isEndPlay = false;
	public static MainActivity main;
	public static boolean isYD = true;
	public static final boolean isShowBuyMessage = true;

	public RuiyouPre ruiyouPre;
	
	private PaymentCallBack callback;
	private Intent intent;

	/**
	 * Sets the static instance at construction, before onCreate, so the static isAppOnForeground
	 * and the posted runnables can reach the activity through main.
	 */
	public MainActivity() {
		main = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The platform only accepts window features requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ruiyouPre = RuiyouPre.getInstance(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// These inherited fields are assigned before super.onCreate at the end of this method, so
		// they are in place when the base class's onCreate runs.
		loopmekey="YOUR_LOOPME_KEY";
		appid = "YOUR_APP_ID";
		key = "YOUR_APP_KEY";
		ppeid = "YOUR_PPE_ID";
		admobid ="YOUR_ADMOB_UNIT_ID";
		admocid = "YOUR_ADMOB_SECOND_UNIT_ID";
		packagename = "com.privelia.stormblitzhallow";
		leaderboard_score = getString(R.string.leaderboard_the_highest_score);
		leaderboard_coin = getString(R.string.leaderboard_the_highest_energy_crystal);
		hasRuiyouBanner=1;
		shouldbeloginGoogle = true;
		bannerTopOrBottom = RelativeLayout.ALIGN_PARENT_TOP;

		super.onCreate(savedInstanceState);
	}

	@Override
	public void setView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MainActivity.SCREEN_WIDTH = dm.widthPixels;
		MainActivity.SCREEN_HEIGHT = dm.heightPixels;

		// The layout is inflated after the view is built and then the view is attached to
		// gameviewLay, so the view exists before it is attached.
		gameDraw = new GameDraw(this);
		gameDraw.setKeepScreenOn(true);
		setContentView(R.layout.main);
		RelativeLayout gameviewLay = (RelativeLayout) this
				.findViewById(R.id.gameviewLay);
		gameviewLay.addView(gameDraw);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The game view sees each key first; only keys it does not consume go on to the default
		// handling.
		return gameDraw.keyDown(keyCode) ? true : super.onKeyDown(keyCode, event);
	}

	public void onPause() {
		super.onPause();
		onGamePause();
	}

	public void onResume() {
		super.onResume();
		// Restarts music for the current screen, passing that screen's player as the last
		// argument: during GAME or PAUSE the boss player when Game.bosst > 0 and the game player
		// otherwise, and elsewhere the menu player. LOADING and state 19 restart nothing.
		if (GameDraw.isSound) {
			if (gameDraw.canvasIndex == GameDraw.GAME
					|| gameDraw.canvasIndex == GameDraw.PAUSE) {
				if (Game.bosst > 0) {
					GameDraw.isPlayMusic(GameDraw.menuMediaPlayer,
							GameDraw.gameMediaPlayer, GameDraw.bossMediaPlayer);
				} else {
					GameDraw.isPlayMusic(GameDraw.menuMediaPlayer,
							GameDraw.bossMediaPlayer, GameDraw.gameMediaPlayer);
				}

			} else if (gameDraw.canvasIndex != GameDraw.LOADING
					&& gameDraw.canvasIndex != 19) {

				GameDraw.isPlayMusic(GameDraw.gameMediaPlayer,
						GameDraw.bossMediaPlayer, GameDraw.menuMediaPlayer);
			}
		}
		// Restores the foreground flag that onStop cleared.
		if (!isAppForeground) {
			isAppForeground = true;
		}

	} 

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop(); 
		// Clears the flag only when no foreground-importance process is found for this package, so
		// a stop that leaves the app in front keeps it set.
		if (!isAppOnForeground()) {
			isAppForeground = false;
		}

	}

	/**
	 * Tracks whether the app was left in the background, for onResume and onStop.
	 */
	private static boolean isAppForeground = true;

	/**
	 * Pauses any of the three players that is playing; if the game view is on the GAME screen, it
	 * also opens the pause overlay and shows the banner.
	 */
	public void onGamePause() {
		if (GameDraw.isSound) {
			if (GameDraw.gameMediaPlayer != null
					&& GameDraw.gameMediaPlayer.isPlaying()) {
				GameDraw.gameMediaPlayer.pause();
			}
			if (GameDraw.bossMediaPlayer != null
					&& GameDraw.bossMediaPlayer.isPlaying()) {
				GameDraw.bossMediaPlayer.pause();
			}
			if (GameDraw.menuMediaPlayer != null
					&& GameDraw.menuMediaPlayer.isPlaying()) {
				GameDraw.menuMediaPlayer.pause();
			}
		}

		// Guards against being called before setView has created the game view and its pause
		// screen.
		if (gameDraw != null && gameDraw.pause != null) {
			// Only the GAME state changes the overlay; in every other state, and in PAUSE, the
			// current screen is left as it is.
			switch (gameDraw.canvasIndex) {
			case GameDraw.GAME:
				if (main != null) {
					main.setBannerView(View.VISIBLE);
				}
				gameDraw.pause.reset();
				gameDraw.pause.mode = 1;
				gameDraw.pause.t = 0;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.exit(0);
	}

	public boolean isCM() {

		return true;
	}

	/**
	 * Depends on main having been set by the constructor. It scans the running processes for one
	 * named like this package with IMPORTANCE_FOREGROUND; a null list counts as not foreground.
	 */
	public static boolean isAppOnForeground() {

		ActivityManager activityManager = (ActivityManager) main
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = main.getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {

			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void dismissFull() {


	}

	@Override
	public void onback() {

	}

	@Override
	public void exitFull() {
		// Clears the run flag before finishing so the game loop can stop.
		GameDraw.isRun = false;
		finish();
	}

	@Override
	public View getParentView() {
		return findViewById(R.id.mainLay);
	}

	@Override
	public void onShowAd() {
	}

	@Override
	public void onHideAd() {
		
	}

	@Override
	public void onShowSplashAd() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("hel:onShowSplashAd()...");
				showSplashAd();
			}
		});
		
	}

	@Override
	public void onGotoGoogleRank() {
		System.out.println("hel:onGotoGoogleRank.");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				main.startLBScore();
			}
		});
		
	}

	public void gotoGoogleShuiJingRank(){
		System.out.println("hel:gotoGoogleShuiJingRank.");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				main.startLBCoin();
			}
		});
	}
	
	@Override
	public void onSubmitPPE(final int score,final int pass) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				PPEManage.ppe(score, pass, main);
			}
		});
		
	}

	@Override
	public void onGotoAchieve() {
		System.out.println("hel:onGotoAchieve.");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				main.showAchievments();
			}
		});
		
	}

	@Override
	public void onUnlockAchievementByScore(final int id) {
		System.out.println("hel:onUnlockAchievement: "+id);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				switch (id) {
				case 1:
					unlockAchievementGPGS(getString(R.string.achievement_completed_training));
					break;
				case 2:
					unlockAchievementGPGS(getString(R.string.achievement_recruit_report));
					break;
				case 3:
					unlockAchievementGPGS(getString(R.string.achievement_the_catcher));
					break;
				case 4:
					unlockAchievementGPGS(getString(R.string.achievement_the_messiah));
					break;
				case 5:
					unlockAchievementGPGS(getString(R.string.achievement_scavenger));
					break;
				case 6:
					unlockAchievementGPGS(getString(R.string.achievement_who_else));
					break;
				case 7:
					unlockAchievementGPGS(getString(R.string.achievement_first_blood));
					break;
				case 8:
					unlockAchievementGPGS(getString(R.string.achievement_phoenix_nirvana));
					break;
				case 9:
					unlockAchievementGPGS(getString(R.string.achievement_ares_possessed));
					break;
				case 10:
					unlockAchievementGPGS(getString(R.string.achievement_ghost_flurry));
					break;
				case 11:
					unlockAchievementGPGS(getString(R.string.achievement_the_butcher));
					break;
				case 12:
					unlockAchievementGPGS(getString(R.string.achievement_king_of_the_war));
					break;
				case 13:
					unlockAchievementGPGS(getString(R.string.achievement_killing_machine));
					break;
				case 14:
					unlockAchievementGPGS(getString(R.string.achievement_pot_of_gold));
					break;
				case 15:
					unlockAchievementGPGS(getString(R.string.achievement_fabulously_wealthy));
					break;
				case 16:
					unlockAchievementGPGS(getString(R.string.achievement_only_have_money));
					break;
				case 17:
					unlockAchievementGPGS(getString(R.string.achievement_the_king_of_the_air));
					break;
				case 18:
					unlockAchievementGPGS(getString(R.string.achievement_ace_fighter_pilot));
					break;
				case 19:
					unlockAchievementGPGS(getString(R.string.achievement_legendary_pilot));
					break;
				case 20:
					unlockAchievementGPGS(getString(R.string.achievement_mechanical_apprentice));
					break;
				case 21:
					unlockAchievementGPGS(getString(R.string.achievement_extra_cash));
					break;
				case 22:
					unlockAchievementGPGS(getString(R.string.achievement_team_energy));
					break;
				case 23:
					unlockAchievementGPGS(getString(R.string.achievement_metal_storm));
					break;
				case 24:
					unlockAchievementGPGS(getString(R.string.achievement_incarnation_of_light));
					break;
				case 25:
					unlockAchievementGPGS(getString(R.string.achievement_guardian_angel));
					break;
				case 26:
					unlockAchievementGPGS(getString(R.string.achievement_god_come_to_earth));
					break;
				case 27:
					unlockAchievementGPGS(getString(R.string.achievement_public_enemy_of_mechanical));
					break;
				case 28:
					unlockAchievementGPGS(getString(R.string.achievement_singled_talent));
					break;
				case 29:
					unlockAchievementGPGS(getString(R.string.achievement_rout_wherever_they_went));
					break;
				case 30:
					unlockAchievementGPGS(getString(R.string.achievement_unstoppable));
					break;

				default:
					break;
				}
			}
		});
	
	}
	@Override
	public void onUnlockAchievementByPlayCount() {
		
	}

	@Override
	public boolean onHideRemoveBtn() {
		// A missing "isHideAd" value reads as 0, so the remove button is only hidden once a
		// nonzero value has been stored.
		return RuiyouPre.getInstance(this).getInt("isHideAd", 0)!=0;
	}

	@Override
	public void adOpened() {

	}

	@Override
	public void onSubmitScore(final int score) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("hel:onSubmitScore: "+score);
				main.submitScore(score, false);
			}
		});
		
	}

	public void onSubmitShuiJing(final int coin){
		runOnUiThread(new Runnable(){
			@Override
			public  void run(){
				System.out.println("hel:onSubmitShuiJing: "+coin);
				main.submitCoin(coin, false);
			}
		});
	}
	@Override
	public void removeads() {
		System.out.println("hel:removead:"+(int)(Game.money));
		// Calls the one-argument removeads with the current money, truncated to an int.
		main.removeads((int)(Game.money));
	}

	@Override
	public void refreshGameGold(int pgold) {
		// Replaces the balance outright rather than adding to it, then saves it.
		Game.money = pgold;
		Data.save();

	}

	@Override
	public void removeSubGold(int sgold) {
		// The amount is not used; the only effect is to hide the menu's remove button.
		gameDraw.menu.setRemoveBtnGone();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Dispatch uses only resultCode, so every screen started for a result lands here. Codes 1
		// to 3 (PayActivity's tv_pay1 to tv_pay3) set the sku and open the purchase screen, whose
		// outcome comes back as 88 or 99.
		super.onActivityResult(requestCode, resultCode, data);
		// 88 and 99 are the purchase screen's failure and success results
		switch (resultCode) {
		case 1:
			System.out.println("hel:购买1.");
			PurchasePassportActivity.sku = "shuijing1";
			intent = new Intent(this, PurchasePassportActivity.class);
			startActivityForResult(intent, Navigator.REQUEST_PASSPORT_PURCHASE);
			break;
		case 2:
			System.out.println("hel:购买2.");
			PurchasePassportActivity.sku = "shuijing2";
			intent = new Intent(this, PurchasePassportActivity.class);
			startActivityForResult(intent, Navigator.REQUEST_PASSPORT_PURCHASE);
			break;
		case 3:
			System.out.println("hel:购买3.");
			PurchasePassportActivity.sku = "shuijing3";
			intent = new Intent(this, PurchasePassportActivity.class);
			startActivityForResult(intent, Navigator.REQUEST_PASSPORT_PURCHASE);
			break;	
			
		case 4:
			System.out.println("hel:购买4.");
			// A network check result of 0 shows the no-network dialog instead of the offer.
			if (ManagetUtil.checkNetWorkInfo(this)!=0) {
			PPEManage.showOffer(main);
			}else {
				nonetDialog();
			}
			break;
		case 5:
			System.out.println("hel:wudi...");
			// Spends 20000 only when the balance covers it, for example 25000 leaves 5000.
			// Otherwise it opens PayActivity so the player can buy more.
			if (Game.money>=20000) {
				Game.money-=20000;
				main.useGold(20000);
				Game.isWD = true;
				Data.save();
				break;
			}
			payDialog();
			break;	
		case 88:
			
			System.out.println("hel:LuaMain PurchaseFail: "+PurchasePassportActivity.sku);
			// Only these product codes report failure to the callback saved by payment; the
			// shuijing packs fail without any message.
			if("baohu".equals(PurchasePassportActivity.sku) || "buyn5".equals(PurchasePassportActivity.sku) || "resurrection".equals(PurchasePassportActivity.sku)
					 || "cbp".equals(PurchasePassportActivity.sku) || "zhanshi1".equals(PurchasePassportActivity.sku) || "zhanshi2".equals(PurchasePassportActivity.sku)
					 || "zuiqiangzhanshi3".equals(PurchasePassportActivity.sku) || "fulllevel".equals(PurchasePassportActivity.sku)){
				Toast.makeText(this, "Purchase Failed!", 1000).show();
				if( callback != null ) {
					callback.paymentFailed(PurchasePassportActivity.sku);
				}
			}
				break;
		case 99:
			System.out.println("hel:LuaMain PurchaseSuccess: "+PurchasePassportActivity.sku);
			// Each pack adds its amount through addGold and to Game.money, saves, and submits the
			// new total, for example 500 plus 11000 for shuijing1 submits 11500.
			if(PurchasePassportActivity.sku.equals("shuijing1")) {
				addGold(11000);
				Game.money += 11000;
				Data.save();
				onSubmitShuiJing((int)(Game.money));
			}
			else if(PurchasePassportActivity.sku.equals("shuijing2")) {
				addGold(23000);
				Game.money += 23000;
				Data.save();
				onSubmitShuiJing((int)(Game.money));
			}
			else if(PurchasePassportActivity.sku.equals("shuijing3")) {
				addGold(50000);
				Game.money += 50000;
				Data.save();
				onSubmitShuiJing((int)(Game.money));
			}
			else if("baohu".equals(PurchasePassportActivity.sku) || "buyn5".equals(PurchasePassportActivity.sku) || "resurrection".equals(PurchasePassportActivity.sku)
					 || "cbp".equals(PurchasePassportActivity.sku) || "zhanshi1".equals(PurchasePassportActivity.sku) || "zhanshi2".equals(PurchasePassportActivity.sku)
					 || "zuiqiangzhanshi3".equals(PurchasePassportActivity.sku) || "fulllevel".equals(PurchasePassportActivity.sku)){
				// The callback is the one stored by the latest payment call; if none was stored,
				// the success is not reported.
				if( callback != null ) {
					callback.paymentSuccess(PurchasePassportActivity.sku);
				}
			}
			else if("wudi".equals(PurchasePassportActivity.sku)) {
				Game.isWD = true;
				Data.save();
			}
			break;
		
		default:
			break;
		}

	}
	
	/**
	 * The callback is stored at once on the caller's thread, but the launch happens on the UI
	 * thread. A null or empty code stops the purchase after the callback has already been
	 * replaced. The result comes back through onActivityResult as 88 or 99.
	 */
	public void payment(final String paymentCode,final PaymentCallBack callBack) {
		callback = callBack;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				 
				System.out.println("hel:payment "+paymentCode);
				if (paymentCode==null || "".equals(paymentCode)) {
					System.out.println("hel:paymentCode is NULL.");
					return;
				}
				PurchasePassportActivity.sku = paymentCode;
				intent = new Intent(main, PurchasePassportActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		
	}

	public void share() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Opens the system share chooser with a fixed subject, text and title.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "What a nice and funny game");
				intent.putExtra(Intent.EXTRA_TEXT, "Enjoy funny game via https://play.google.com/store/apps/details?id=com.privelia.stormblitzhallow");
				intent.putExtra(Intent.EXTRA_TITLE, "War Of Fighter:Storm Blitz");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "Share War Of Fighter:Storm Blitz"));
			}

		});
	}

	public void invincible() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Request code 1 is not checked in onActivityResult; only the result code that
				// this screen returns is acted on.
				main.startActivityForResult(new Intent(MainActivity.this, ResureActivity.class), 1);
			}
		});

	}
	
	public void payDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// PayActivity returns code 1, 2, 3 or 4 to onActivityResult; its back button
				// returns none of these.
				main.startActivityForResult(new Intent(MainActivity.this, PayActivity.class), 1);
			}
		});

	}

	@Override
	public BannerView getbannerView() {
		
		return (BannerView) findViewById(R.id.bannerview);
	}

	/**
	 * Safe to call from any thread because the view changes are posted to the UI thread.
	 */
	public void setBannerView(final int visibility) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// the ad layout is shown exactly when the banner is hidden
				if (visibility == View.GONE) {
					findViewById(R.id.adLay).setVisibility(View.VISIBLE);
				}else {
					findViewById(R.id.adLay).setVisibility(View.GONE);
				}
				findViewById(R.id.bannerview).setVisibility(visibility);
				
			}
		});
	}
}
