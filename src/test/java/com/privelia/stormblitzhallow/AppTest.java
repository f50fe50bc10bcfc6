package com.privelia.stormblitzhallow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.android.vending.billing.util.IabHelper;
import com.dalnobex.ad.edndialog.EndialogNoDrawerActivity;
import com.dalnobex.ad.util.RuiyouPre;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.AdViewInit;
import com.tapjoy.TapjoyConnect;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the app as its host does, with the SDK server stand-in on loopback and static state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected SdkServer server;

	@Before
	public void startServer() throws Exception {
		server = new SdkServer();
		// The SDK reads this property at launch, so it must be set before any activity is built.
		System.setProperty("gamesdk.server", server.url());
		// These statics outlive an activity and carry over between tests in one run, so each test
		// resets them.
		MainActivity.main = null;
		Game.money = 0;
		Game.isWD = false;
		Game.baohu = 0;
		Game.bosst = 0;
		EndialogNoDrawerActivity.removeadsgold = 0;
		AdViewInit.isGameming = false;
		setStatic(TapjoyConnect.class, "instance", null);
		setStatic(IabHelper.class, "nextPurchasePaid", false);
		Games.Leaderboards.scores.clear();
		Games.Achievements.unlocked.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void setStatic(Class<?> type, String field, Object value) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static RuiyouPre pre() {
		return RuiyouPre.getInstance(app());
	}

	/** An online parameter, as the analytics service would serve it. */
	static void config(String key, String value) {
		// commit writes synchronously, so the value is there before the next launch reads it.
		app().getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0).edit().putString(key, value).commit();
	}

	/** Runs the main looper until the condition holds (background work answers on it). */
	static void waitUntil(BooleanSupplier condition) {
		// The limit is 10 seconds. The short sleeps give background threads time to post their
		// answers.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Launches the game and waits for the start's server answers (switch and house-ad list). */
	static MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// -1 means the switch answer has not arrived yet. Both the switch and the banner drawable
		// must be in.
		waitUntil(() -> pre().getInt("jieguo", -1) != -1 && main.getbannerView().getDrawable() != null);
		return main;
	}

	/** Launches the game and runs its loading screen on to the menu. */
	static MainActivity launchToMenu() {
		MainActivity main = launch();
		// One logic tick moves the loading screen on to the menu.
		main.gameDraw.logic();
		return main;
	}

	/** A tap at a point of the 480x800 game screen. */
	static void tap(GameDraw view, float x, float y) {
		// This scales game coordinates to view pixels. For example, on a view 960 wide, x 240
		// becomes 480.
		float vx = x * view.getWidth() / GameDraw.WIDTH;
		float vy = y * view.getHeight() / GameDraw.HEIGHT;
		// DOWN comes before UP because the screens act only on UP.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, vx, vy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(GameDraw view, RectF button) {
		tap(view, button.centerX(), button.centerY());
	}

	static void tapMenu(MainActivity main, int button) {
		tap(main.gameDraw, Menu.button(button));
	}

	/** Runs the activity that the parent started for a result, then hands its result back. */
	static <T extends Activity> T child(Activity parent, Class<T> type) {
		ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		// This fails with the expected class name instead of returning null when that child was
		// not started.
		if (started == null || !started.intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("not started: " + type.getSimpleName());
		}
		T activity = Robolectric.buildActivity(type, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Hands a finished child's result to the parent, as the system does. */
	static void handBack(Activity parent, Activity child) {
		ShadowActivity c = shadowOf(child);
		Intent data = c.getResultIntent();
		// The child's own intent is passed back as the request that was answered.
		shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), data);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
