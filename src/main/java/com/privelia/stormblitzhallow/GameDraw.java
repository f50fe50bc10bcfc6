package com.privelia.stormblitzhallow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.example.games.basegameutils.AdViewInit;

import java.util.Random;

/**
 * The game's view. Its loop thread runs while the surface exists and isRun holds; each tick
 * updates the current screen and draws it, in 480x800 game coordinates scaled to the view.
 */
public class GameDraw extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static final int LOADING = 0;
	public static final int MENU = 1;
	public static final int GAME = 20;
	public static final int PAUSE = 25;
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	/**
	 * 50 ms a tick is 20 ticks a second, at most.
	 */
	static final long FRAME_MS = 50;

	public static Random random = new Random();
	public static boolean isSound = true;
	public static boolean isRun;
	public static MediaPlayer menuMediaPlayer;
	public static MediaPlayer gameMediaPlayer;
	public static MediaPlayer bossMediaPlayer;
	private static SoundPool soundPool;
	private static final int[] soundIds = new int[7];

	public int canvasIndex = LOADING;
	public Menu menu;
	public Game game;
	public Pause pause;

	final MainActivity activity;
	final CS_IActivityListeren listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GameDraw(MainActivity activity) {
		super(activity);
		this.activity = activity;
		this.listener = activity;
		// Loaded here, before the offer wall's first answer saves the stock with its gold.
		Data.load();
		getHolder().addCallback(this);
		setFocusable(true);
	}

	/** Pauses the first two players and starts the third; any of them may be null. */
	public static void isPlayMusic(MediaPlayer pause1, MediaPlayer pause2, MediaPlayer play) {
		if (pause1 != null && pause1.isPlaying()) {
			pause1.pause();
		}
		if (pause2 != null && pause2.isPlaying()) {
			pause2.pause();
		}
		// A player already playing isn't restarted, so its position is kept.
		if (play != null && !play.isPlaying()) {
			play.start();
		}
	}

	public static void gameSound(int id) {
		if (isSound && soundPool != null) {
			soundPool.play(soundIds[id], 1, 1, 0, 0, 1);
		}
	}

	private static MediaPlayer music(Context context, int resId) {
		// create returns null when the player can't be made. Every user here therefore allows for
		// null.
		MediaPlayer player = MediaPlayer.create(context, resId);
		if (player != null) {
			player.setLooping(true);
		}
		return player;
	}

	/** The loading screen's work: sprites and sounds; then the menu. */
	private void load() {
		menuMediaPlayer = music(activity, R.raw.menu);
		gameMediaPlayer = music(activity, R.raw.game);
		bossMediaPlayer = music(activity, R.raw.boss);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// Only slot 6 is loaded here, and gameSound(6) plays it.
		soundIds[6] = soundPool.load(activity, R.raw.pickup, 1);
		game = new Game(this);
		menu = new Menu(this);
		pause = new Pause(this);
		// Leaving LOADING ensures load runs on only one tick.
		toMenu();
	}

	void toMenu() {
		canvasIndex = MENU;
		// Clears the round flag that Game.start and resumeGame set.
		AdViewInit.isGameming = false;
		if (isSound) {
			isPlayMusic(gameMediaPlayer, bossMediaPlayer, menuMediaPlayer);
		}
	}

	/** Back to play from the pause screen: the house banner hides again. */
	void resumeGame() {
		canvasIndex = GAME;
		AdViewInit.isGameming = true;
		activity.setBannerView(View.GONE);
	}

	/** Opens the pause screen over the round: the house banner shows. */
	void pauseGame() {
		// The banner shows before the pause screen is reset.
		activity.setBannerView(View.VISIBLE);
		pause.reset();
	}

	/** One tick of the current screen. */
	public synchronized void logic() {
		switch (canvasIndex) {
		case LOADING:
			load();
			break;
		case GAME:
			game.upData();
			break;
		case PAUSE:
			pause.upData();
			break;
		}
	}

	/** Draws the current screen on a canvas of any size. */
	public synchronized void render(Canvas canvas) {
		canvas.save();
		// Scales x and y separately, so the aspect ratio isn't kept. A 1080x1920 canvas scales by
		// 2.25 across and 2.4 down.
		canvas.scale(canvas.getWidth() / (float) WIDTH, canvas.getHeight() / (float) HEIGHT);
		switch (canvasIndex) {
		case LOADING:
			canvas.drawColor(Color.BLACK);
			paint.setColor(Color.WHITE);
			paint.setTextSize(36);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("Loading...", WIDTH / 2, HEIGHT / 2, paint);
			break;
		case MENU:
			menu.render(canvas, paint);
			break;
		case GAME:
			game.render(canvas, paint);
			break;
		case PAUSE:
			// The pause screen is drawn over the frozen round.
			game.render(canvas, paint);
			pause.render(canvas, paint);
			break;
		}
		canvas.restore();
	}

	/** Back in play pauses, back in the pause screen resumes; else the key is not the game's. */
	public synchronized boolean keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canvasIndex == GAME) {
				pauseGame();
				return true;
			}
			if (canvasIndex == PAUSE) {
				resumeGame();
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Maps view pixels back to game coordinates: on a 1080-wide view, x 540 becomes 240. A
		// zero size before layout falls back to a scale of 1.
		float x = event.getX() * WIDTH / (getWidth() > 0 ? getWidth() : WIDTH);
		float y = event.getY() * HEIGHT / (getHeight() > 0 ? getHeight() : HEIGHT);
		int action = event.getActionMasked();
		switch (canvasIndex) {
		case MENU:
			menu.onTouch(action, x, y);
			break;
		case GAME:
			game.onTouch(action, x, y);
			break;
		case PAUSE:
			pause.onTouch(action, x, y);
			break;
		}
		// Every touch is consumed, whatever the screen.
		return true;
	}

	@Override
	public void run() {
		SurfaceHolder holder = getHolder();
		while (isRun) {
			long start = System.currentTimeMillis();
			logic();
			// lockCanvas gives null when no surface is available, and then the frame is skipped.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					render(canvas);
				} finally {
					// Posting in finally keeps the surface from staying locked if render throws.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Sleeps out the rest of the 50 ms, so a 30 ms tick sleeps 20. A tick that runs long
			// starts the next one at once.
			long wait = FRAME_MS - (System.currentTimeMillis() - start);
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					// An interrupt ends the loop.
					return;
				}
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// isRun is static. Each new surface starts another loop thread.
		isRun = true;
		new Thread(this, "GameDraw").start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop stops after its current tick. Nothing here waits for the thread to finish.
		isRun = false;
	}
}
