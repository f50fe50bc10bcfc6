package com.privelia.stormblitzhallow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dalnobex.ad.util.MResource;
import com.google.example.games.basegameutils.AdViewInit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A round: the plane follows the finger while items drop, about one a second; they fly to the
 * plane and are collected. The statics are the player's stock, which Data saves.
 */
public class Game {
	/** Ticks between two drops: about a second at the loop's rate. */
	public static final int DROP_TICKS = 20;
	/** Score for each collected item. */
	public static final int ITEM_SCORE = 10;

	/** The camera's x in world space; the screen doesn't scroll, so it stays 0. */
	public static float cx;
	/** Gold. */
	public static float money;
	public static int isShuijing;
	/** Bombs. */
	public static int bisha;
	/** Shields. */
	public static int baohu;
	/** Lives. */
	public static int sm;
	/** Boss time left; a boss plays the boss music. */
	public static int bosst;
	/** Invincible. */
	public static boolean isWD;
	/** Firepower. */
	public static int playerHL = 1;

	private final GameDraw gameDraw;
	private final Bitmap plane;
	/**
	 * Frames come from drawables wupin0 to wupin10, looked up by name.
	 */
	private final Bitmap[] wupinFrames = new Bitmap[11];
	final List<WuPin> wupins = new ArrayList<WuPin>();
	int score;
	int timer;

	public Game(GameDraw gameDraw) {
		this.gameDraw = gameDraw;
		MainActivity activity = gameDraw.activity;
		plane = BitmapFactory.decodeResource(activity.getResources(), R.drawable.plane);
		for (int i = 0; i < wupinFrames.length; i++) {
			wupinFrames[i] = BitmapFactory.decodeResource(activity.getResources(),
					MResource.getIdByName(activity, "drawable", "wupin" + i));
		}
	}

	public static void addPlayerHL() {
		playerHL++;
	}

	/** Starts a round: the house banner hides. */
	void start() {
		score = 0;
		timer = 0;
		wupins.clear();
		// Integer division: WIDTH / 2 is 240.
		Airplane.x = GameDraw.WIDTH / 2;
		Airplane.y = 650;
		gameDraw.canvasIndex = GameDraw.GAME;
		// Marks a round in progress for the ad shell. toMenu clears it.
		AdViewInit.isGameming = true;
		gameDraw.activity.setBannerView(View.GONE);
		// Music only switches when sound is on. With sound off, whatever player is running keeps
		// its state.
		if (GameDraw.isSound) {
			GameDraw.isPlayMusic(GameDraw.menuMediaPlayer, GameDraw.bossMediaPlayer,
					GameDraw.gameMediaPlayer);
		}
	}

	/** Ends the round: the score and gold go to the leaderboards, then the splash ad and the menu. */
	void end() {
		CS_IActivityListeren listener = gameDraw.listener;
		listener.onSubmitScore(score);
		// The cast truncates gold, so 12.9 is submitted as 12.
		gameDraw.activity.onSubmitShuiJing((int) money);
		listener.onSubmitPPE(score, 1);
		// The stock is saved before leaving the round and before the splash ad is shown.
		Data.save();
		gameDraw.toMenu();
		listener.onShowSplashAd();
	}

	/** Drops an item: mostly coins, now and then a bomb, shield, life or firepower. */
	void drop() {
		// Coins (id 1) come 8 times in 10. Otherwise ids 2 to 5 are equally likely, at 5% each.
		int id = GameDraw.random.nextInt(10) < 8 ? 1 : 2 + GameDraw.random.nextInt(4);
		// nextInt(400) + 40 gives x from 40 to 439, keeping 40 clear of each edge. cx then shifts
		// it into world space.
		float x = 40 + GameDraw.random.nextInt(GameDraw.WIDTH - 80);
		// Items start between y 60 and 259.
		wupins.add(new WuPin(wupinFrames, id, x + cx, 60 + GameDraw.random.nextInt(200)));
	}

	void upData() {
		timer++;
		// At a 50 ms tick, 20 ticks is about one second. The first drop comes on tick 20, not tick
		// 0.
		if (timer % DROP_TICKS == 0) {
			drop();
		}
		Iterator<WuPin> it = wupins.iterator();
		while (it.hasNext()) {
			WuPin w = it.next();
			w.upData(this);
			// Every item that turns invisible is removed through the iterator and scores
			// ITEM_SCORE.
			if (!w.visible) {
				it.remove();
				score += ITEM_SCORE;
			}
		}
	}

	void onTouch(int action, float x, float y) {
		// Only down and move steer the plane. On lifting the finger, the plane stays where it is.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			Airplane.x = x;
			Airplane.y = y;
		}
	}

	void render(Canvas canvas, Paint paint) {
		canvas.drawColor(Color.rgb(25, 60, 110));
		for (WuPin w : wupins) {
			w.render(canvas, paint);
		}
		// The plane is drawn centred on its position.
		canvas.drawBitmap(plane, Airplane.x - plane.getWidth() / 2, Airplane.y - plane.getHeight() / 2, paint);
		paint.setColor(Color.argb(160, 0, 0, 0));
		// A translucent band 84 high behind the two HUD lines.
		canvas.drawRect(0, 0, GameDraw.WIDTH, 84, paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(22);
		canvas.drawText("Score " + score + "   Gold " + (int) money + "   Lives " + sm, 12, 32, paint);
		canvas.drawText("Bombs " + bisha + "   Shields " + baohu + "   Fire " + playerHL
				+ (isWD ? "   INVINCIBLE" : ""), 12, 68, paint);
	}
}
