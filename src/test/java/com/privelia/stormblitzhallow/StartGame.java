package com.privelia.stormblitzhallow;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import sdkserver.SdkServer;

/**
 * The start (an example, not a test): does the host's part and no more. Starts the SDK server
 * stand-in on loopback, launches MainActivity, runs the loading screen on to the menu, prints
 * what shows and writes the game view's frame to target/start.png.
 * Run with: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		SdkServer server = new SdkServer();
		System.setProperty("gamesdk.server", server.url());
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			GameDraw gameDraw = activity.gameDraw;
			System.out.println("screen before loading: " + gameDraw.canvasIndex);
			gameDraw.logic();
			System.out.println("screen now: " + gameDraw.canvasIndex + " (" + GameDraw.MENU + " is the menu)");
			printViews(activity.getWindow().getDecorView(), "");
			Bitmap frame = Bitmap.createBitmap(GameDraw.WIDTH, GameDraw.HEIGHT, Bitmap.Config.ARGB_8888);
			gameDraw.render(new Canvas(frame));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("frame written to target/start.png");
		} finally {
			server.stop();
		}
	}

	private static void printViews(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x"
				+ view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printViews(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
