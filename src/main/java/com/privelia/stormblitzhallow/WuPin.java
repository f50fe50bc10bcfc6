/*
 * Models a collectible that the game advances with upData once per tick and draws with render,
 * choosing behaviour by id. An id 1 pickup drifts for 20 ticks, then homes on the airplane and
 * adds jz to the money. Ids 2 to 4 bounce inside the screen bounds until the airplane comes near,
 * then home in to raise a counter; id 5 does the same while its overlay fades in and out.
 * Positions are world x, drawn shifted left by Game.cx, and a collected item sets visible to
 * false.
 */
package com.privelia.stormblitzhallow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class WuPin {
    Bitmap[] frames;

    int id;
    float x, y;
    float angle;
    float velocityX, velocityY;
    boolean visible;
    int state;
    int frameIndex;
    int timer;

    /**
     * Amount each id 1 pickup adds when collected; static, so one value for every instance, and
     * cast to int for the stored runGold tally.
     */
    public static float jz = 1;

    public WuPin(Bitmap[] frames, int id, float wupinX, float wupinY) {
        this.frames = frames;
        this.id = id;
        this.x = wupinX;
        this.y = wupinY;
        switch (this.id) {
        case 1:
            state = 0;
            timer = 0;
            // nextInt can be negative, so the abs of the remainder keeps the start frame in 0 to
            // 11.
            frameIndex = Math.abs(GameDraw.random.nextInt() % 12);
            velocityX = GameDraw.random.nextFloat() * 4 - 2;
            velocityY = GameDraw.random.nextFloat() * 4 - 2;
            break;
        case 2:
        case 3:
        case 4:
            state = 0;
            timer = 0;
            // The heading is drawn from 0 to pi, so velocityX = sin*10 is never negative while
            // velocityY ranges from 10 to -10, at a speed of 10 per tick; the angle is then kept
            // in degrees for the rotated draw.
            angle = GameDraw.random.nextFloat() * 3.1415f;
            velocityX = (float) (Math.sin(angle) * 10);
            velocityY = (float) (Math.cos(angle) * 10);
            angle = angle * 180 / 3.1415f;
            break;
        case 5:
            state = 0;
            timer = 0;
            angle = GameDraw.random.nextFloat() * 3.1415f;
            velocityX = (float) (Math.sin(angle) * 10);
            velocityY = (float) (Math.cos(angle) * 10);
            // A starting alpha of 0 to 254 and a step of 105 to 254 per tick give each item its
            // own blink phase and rate.
            alpha = Math.abs(GameDraw.random.nextInt() % 255);
            alphaStep = Math.abs(GameDraw.random.nextInt() % 150) + 105;
            break;
        }
        visible = true;
    }

    /**
     * Base speed: id 1 homes at five times it (50 per tick), ids 2 to 5 at three times it (30 per
     * tick).
     */
    final int stepSize = 10;

    int alpha, alphaStep;

    void render(Canvas cs, Paint p) {
        switch (id) {
        case 1:
            // The 12-tick frame counter divided by 4 shows each of frames 0 to 2 for four ticks;
            // the offset of 32 centres the bitmap on x, y.
            cs.drawBitmap(frames[frameIndex / 4], x - Game.cx - 32, y - 32, p);
            break;

        case 2:
        case 3:
        case 4:
            // For id 2 this draws frame 3 with frame 4 rotated over it, id 3 uses 5 and 6, id 4
            // uses 7 and 8; the 55.5 by 39 offset centres both on the item.
            cs.drawBitmap(frames[id * 2 - 1], x - Game.cx - 55.5f, y - 39, p);
            Tools.paintRotateImage(cs, frames[id * 2], x
                    - Game.cx, y, angle, 55.5f, 39, p);
            break;

        case 5:
            cs.drawBitmap(frames[9], x - Game.cx - 55.5f, y - 39, p);
            // Only frame 10 is faded; the paint alpha is put back to 255 so later draws sharing p
            // are unaffected.
            p.setAlpha(alpha);
            cs.drawBitmap(frames[10], x - Game.cx - 55.5f, y - 39, p);
            p.setAlpha(255);
            break;
        }
    }

    void upData(Game g) {
        switch (id) {
        case 1:
            frameIndex++;
            if (frameIndex >= 12)
                frameIndex = 0;

            switch (state) {
            case 0:
                timer++;
                x += velocityX;
                y += velocityY;
                if (timer >= 20) {
                    timer = 0;
                    state = 1;
                }
                break;

            case 1:// 追飞机
                // Airplane x is screen-relative, so Game.cx is added to compare in world
                // coordinates.
                float dx = Airplane.x + Game.cx - x;
                float dy = Airplane.y - y;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance < 50) {
                	System.out.println(jz);
                    Game.money += jz;
                    // Collected value is also summed in the stored runGold count and handed to
                    // addGold in batches: with 98 stored and jz 3, m becomes 101, addGold(101) is
                    // called and the stored count resets to 0.
                    int m = MainActivity.main.ruiyouPre.getInt("runGold",0);
                    m += (int)jz;
                    if(m>=100){
                    	MainActivity.main.addGold(m);
                        MainActivity.main.ruiyouPre.saveInt("runGold",0); 	
                    }else{
                    	MainActivity.main.ruiyouPre.saveInt("runGold",m);
                    }
                    if (Game.isShuijing == 0)
                    {
                        Game.isShuijing = 2;
                    }
                    visible = false;
                    // This break leaves only the inner switch, so the collected pickup skips the
                    // movement below.
                    break;
                }
                // Velocity is the unit vector to the airplane times 50, so the pickup closes by 50
                // each tick.
                velocityX = stepSize * 5 * dx / distance;
                velocityY = stepSize * 5 * dy / distance;
                x += velocityX;
                y += velocityY;
                break;
            }
            break;
        case 2:
        case 3:
        case 4:
        case 5:
        	if(id==5){
                // Example: alpha 200 with step 120 gives 320, clamped to 255 with step -120; then
                // 135, 15, and -105 clamped to 0 with step +120, so the overlay pulses.
                alpha += alphaStep;
                if (alpha > 255) {
                    alpha = 255;
                    alphaStep = -Math.abs(alphaStep);
                }else if (alpha < 0){
                    alpha = 0;
                    alphaStep = Math.abs(alphaStep);
                }
        	}
            // Spins the rotated frame 20 degrees per tick in both states.
            angle += 20;
            switch (state) {
            case 0:
                x += velocityX;
                y += velocityY;
                // The velocity sign is forced rather than negated, so an item still outside 0 to
                // GameDraw.WIDTH or HEIGHT on the next tick keeps heading back in instead of
                // flipping.
                if (x < 0)
                    velocityX = Math.abs(velocityX);
                else if (x > GameDraw.WIDTH)
                    velocityX = -Math.abs(velocityX);
                if (y < 0)
                    velocityY = Math.abs(velocityY);
                else if (y > GameDraw.HEIGHT)
                    velocityY = -Math.abs(velocityY);
                // A 150 pixel box test, not a circle, starts homing; once in state 1 the item
                // never returns to drifting.
                if (Math.abs(Airplane.x + Game.cx - x) < 150
                        && Math.abs(Airplane.y - y) < 150)
                    state = 1;
                break;

            case 1:// 追飞机
                float dx = Airplane.x + Game.cx - x;
                float dy = Airplane.y - y;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance < 30) {
                    switch (id) {
                    case 2:
                        Game.bisha++;
                        break;
                    case 3:
                        Game.baohu++;
                        break;
                    case 4:
                        Game.sm++;
                        break;
                    case 5:
                        Game.addPlayerHL();
                        break;
                    }
                    GameDraw.gameSound(6);
                    visible = false;
                    Data.chackBH();
                    Data.save();
                    // Returns right after saving so the collected item is not moved further this
                    // tick.
                    return;
                }
                velocityX = stepSize * 3 * dx / distance;
                velocityY = stepSize * 3 * dy / distance;
                x += velocityX;
                y += velocityY;
                break;
            }
        }
    }

}
