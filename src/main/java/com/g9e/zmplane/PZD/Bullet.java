/*
 * Abstract base for a moving bullet: public position, velocity and visibility fields, plus
 * per-frame update, drawing and death hooks that subclasses implement.
 */
package com.g9e.zmplane.PZD;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privelia.stormblitzhallow.Game;

public abstract class Bullet{
	public int id;
	public float v;
	public float vx;//速度
	public float vy;
	public float x;
	public float y;
	public float hl;
	public float n;
	public boolean visible;
	
	public abstract void updata(Game g);
	public abstract void  render(Canvas canvas,Paint paint);
	public abstract void dead(Game g);
	
}
