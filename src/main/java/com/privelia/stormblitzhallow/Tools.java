package com.privelia.stormblitzhallow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Tools {

	/**
	 * Draws the bitmap turned by angle degrees about its point (px, py), which lands on (x, y).
	 */
	public static void paintRotateImage(Canvas canvas, Bitmap bitmap, float x, float y,
			float angle, float px, float py, Paint paint) {
		// save and restore keep the translate and rotate from reaching later draws on this canvas.
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(angle);
		// Drawing at (-px, -py) puts the pivot on the translated origin, so the rotation turns
		// about it.
		canvas.drawBitmap(bitmap, -px, -py, paint);
		canvas.restore();
	}
}
