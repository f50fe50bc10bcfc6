package com.privelia.stormblitzhallow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.example.games.basegameutils.AdViewInit;

/**
 * The pause screen over the round: Continue goes back to play, Menu ends the round. mode is 1
 * when the player left the app during play, else 0; t counts its ticks and fades it in.
 */
public class Pause {
	public static final RectF CONTINUE = new RectF(110, 360, 370, 430);
	public static final RectF MENU = new RectF(110, 460, 370, 530);

	private final GameDraw gameDraw;
	public int mode;
	public int t;

	public Pause(GameDraw gameDraw) {
		this.gameDraw = gameDraw;
	}

	/** Opens the pause screen. */
	public void reset() {
		gameDraw.canvasIndex = GameDraw.PAUSE;
		AdViewInit.isGameming = false;
		// reset always opens in mode 0, so setting mode 1 has to come after this call.
		mode = 0;
		t = 0;
	}

	void upData() {
		t++;
	}

	void render(Canvas canvas, Paint paint) {
		// Tick 0 is clear. The dim grows by 40 per tick and holds at 200 from tick 5 (5 * 40).
		paint.setColor(Color.argb(Math.min(200, t * 40), 0, 0, 0));
		canvas.drawRect(0, 0, GameDraw.WIDTH, GameDraw.HEIGHT, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);
		// The "+ 10" on the labels below lowers the baseline so 30-size text sits near each
		// button's middle.
		canvas.drawText(mode == 1 ? "Welcome back" : "Paused", GameDraw.WIDTH / 2, 300, paint);
		paint.setTextSize(30);
		paint.setColor(Color.rgb(46, 125, 50));
		canvas.drawRoundRect(CONTINUE, 12, 12, paint);
		paint.setColor(Color.rgb(198, 40, 40));
		canvas.drawRoundRect(MENU, 12, 12, paint);
		paint.setColor(Color.WHITE);
		canvas.drawText("Continue", CONTINUE.centerX(), CONTINUE.centerY() + 10, paint);
		canvas.drawText("Menu", MENU.centerX(), MENU.centerY() + 10, paint);
	}

	void onTouch(int action, float x, float y) {
		// Only the lift acts. A lift outside both buttons does nothing.
		if (action != MotionEvent.ACTION_UP) {
			return;
		}
		if (CONTINUE.contains(x, y)) {
			gameDraw.resumeGame();
		} else if (MENU.contains(x, y)) {
			gameDraw.game.end();
		}
	}
}
