/*
 * Draws the menu screen and turns finger lifts on its buttons into actions. render paints the
 * title, the gold from Game.money cut down to an int, and one rounded button per entry of LABELS.
 * It skips Remove ads whenever isRemoveBtnShown is false. onTouch hit-tests the same rectangles
 * that button computes and hands the first match to press. press then starts the round through the
 * GameDraw's game, or calls the activity or the listener that GameDraw holds. The Remove ads
 * button hides once setRemoveBtnGone is called, or while the listener's onHideRemoveBtn returns
 * true.
 */
package com.privelia.stormblitzhallow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * The menu screen: the player's gold and a column of buttons; a button acts when the finger
 * leaves it.
 */
public class Menu {
	/**
	 * These index constants are also positions in LABELS and COLORS and slots for button, so all
	 * three must keep the same order.
	 */
	public static final int START = 0;
	public static final int SHOP = 1;
	public static final int INVINCIBLE = 2;
	public static final int LEADERBOARD = 3;
	public static final int CRYSTAL_LEADERBOARD = 4;
	public static final int ACHIEVEMENTS = 5;
	public static final int SHARE = 6;
	public static final int REMOVE_ADS = 7;
	static final String[] LABELS = { "Start", "Shop", "Invincible", "Leaderboard",
			"Crystal leaderboard", "Achievements", "Share", "Remove ads" };
	static final int[] COLORS = { Color.rgb(46, 125, 50), Color.rgb(239, 108, 0),
			Color.rgb(106, 27, 154), Color.rgb(21, 101, 192), Color.rgb(0, 131, 143),
			Color.rgb(173, 20, 87), Color.rgb(85, 139, 47), Color.rgb(198, 40, 40) };

	private final GameDraw gameDraw;
	/**
	 * Only setRemoveBtnGone sets this and nothing here clears it, so once set the Remove ads
	 * button stays hidden for the life of this Menu.
	 */
	private boolean removeBtnGone;

	public Menu(GameDraw gameDraw) {
		this.gameDraw = gameDraw;
	}

	/** The button's place on the 480x800 screen. */
	public static RectF button(int index) {
		// Each button is 54 high with a gap of 12, so rows step by 66. For example, index 7
		// (Remove ads) spans 702 to 756, inside the 800-high screen.
		float top = 240 + index * 66;
		return new RectF(90, top, 390, top + 54);
	}

	public void setRemoveBtnGone() {
		removeBtnGone = true;
	}

	boolean isRemoveBtnShown() {
		return !removeBtnGone && !gameDraw.listener.onHideRemoveBtn();
	}

	void render(Canvas canvas, Paint paint) {
		canvas.drawColor(Color.rgb(13, 27, 42));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setTextSize(44);
		canvas.drawText("Storm Blitz", GameDraw.WIDTH / 2, 120, paint);
		paint.setColor(Color.rgb(255, 213, 79));
		paint.setTextSize(28);
		canvas.drawText("Gold: " + (int) Game.money, GameDraw.WIDTH / 2, 190, paint);
		paint.setTextSize(26);
		for (int i = 0; i < LABELS.length; i++) {
			if (i == REMOVE_ADS && !isRemoveBtnShown()) {
				continue;
			}
			RectF r = button(i);
			paint.setColor(COLORS[i]);
			canvas.drawRoundRect(r, 12, 12, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(LABELS[i], r.centerX(), r.centerY() + 9, paint);
		}
	}

	void onTouch(int action, float x, float y) {
		// Only the lift acts; downs and moves are ignored, so a press can be dragged off a button
		// without firing.
		if (action != MotionEvent.ACTION_UP) {
			return;
		}
		for (int i = 0; i < LABELS.length; i++) {
			// Every button is hit-tested here, the Remove ads one too even when render skipped it.
			if (button(i).contains(x, y)) {
				press(i);
				return;
			}
		}
	}

	private void press(int index) {
		MainActivity activity = gameDraw.activity;
		CS_IActivityListeren listener = gameDraw.listener;
		switch (index) {
		case START:
			gameDraw.game.start();
			break;
		case SHOP:
			activity.payDialog();
			break;
		case INVINCIBLE:
			activity.invincible();
			break;
		case LEADERBOARD:
			listener.onGotoGoogleRank();
			break;
		case CRYSTAL_LEADERBOARD:
			activity.gotoGoogleShuiJingRank();
			break;
		case ACHIEVEMENTS:
			listener.onGotoAchieve();
			break;
		case SHARE:
			activity.share();
			break;
		case REMOVE_ADS:
			// The check is repeated because a tap on the undrawn Remove ads area still reaches
			// this case.
			if (isRemoveBtnShown()) {
				listener.removeads();
			}
			break;
		}
	}
}
