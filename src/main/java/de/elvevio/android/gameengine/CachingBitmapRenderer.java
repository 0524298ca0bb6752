/*
 * Draws cached bitmaps, lines and pulsing glows onto an Android Canvas, taking positions in world
 * units with y growing upward. Each draw divides positions by scaleFactor, flips y against the
 * canvas height, centers the bitmap on that point and rotates it by an angle given in radians.
 * Paints are static and shared by all instances, and the RectF that the draw methods return is a
 * reused field that the next draw overwrites.
 */
package de.elvevio.android.gameengine;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.badlogic.gdx.math.Vector2;

public class CachingBitmapRenderer {

    private static final String BITMAPNAME_GLOW = "glow";
    private static final String BITMAPNAME_GLOW_ACTIVE = "glow_active";
    private static final String BITMAPNAME_GLOW_ROUND = "glow_round";

    private Rect rectBmp;

    /**
     * Each draw call sets this paint's alpha, color or stroke width before using it, so getPaint
     * callers see whatever the last call left.
     */
    private static Paint paint = new Paint();
    private static Paint paintTrans = new Paint();
    public static final float MOVEABLE_OBJECT_GLOW_SIZE = 25.0f;
    public static final float MOVEABLE_OBJECT_GLOW_SPEED = 5.0f;

    private float time = 0f;

    private RectF rectF;

    private final BitmapCache bitmapCache;

    public CachingBitmapRenderer(final BitmapCache bitmapCache){
        this.bitmapCache = bitmapCache;
        // Every construction resets the shared translucent paint used for inactive objects.
        paintTrans.setAlpha(100);
    }


    public synchronized RectF drawBitmap(android.graphics.Canvas canvas, float xCenter, float yCenter, float rotation, float scaleFactor, float drawSize, boolean active, String gfxName, boolean isRound, boolean isInactive, boolean isGoldLike, int alpha) {
        Bitmap bitmap = bitmapCache.findCachedBitmap(gfxName);
        if (bitmap == null) return null;
        if (rectBmp == null) {
            rectBmp = new Rect();
        }
        if (rectF == null) {
            rectF = new RectF();
        }
        canvas.save();
        xCenter = xCenter / scaleFactor;
        yCenter = yCenter / scaleFactor;
        canvas.translate(xCenter, canvas.getHeight() - yCenter);
        // Converts radians to degrees; the sign is negated to match the flipped y axis.
        canvas.rotate(-rotation * 57.29578f);

        if (active) {
            // sin runs from -1 to 1, so glowSize swings between 0 and 50 as time advances.
            float glowSize = (float) ((Math.sin(time * MOVEABLE_OBJECT_GLOW_SPEED) + 1.0) * MOVEABLE_OBJECT_GLOW_SIZE);
            final Bitmap glowBitmap = bitmapCache.findCachedBitmap(isGoldLike ? BITMAPNAME_GLOW_ACTIVE : isRound ? BITMAPNAME_GLOW_ROUND : BITMAPNAME_GLOW);
            rectBmp.set(0, 0, glowBitmap.getWidth() - 1, glowBitmap.getHeight() - 1);
            // The glow box is the bitmap size plus glowSize, divided by 10 and scaleFactor and
            // centered on the origin: a bitmap 100 wide with glowSize 50 at scale 1 spans -7.5 to
            // 7.5.
            rectF.set(-(((bitmap.getWidth() + glowSize) / 10.0f / scaleFactor) / 2.0f), -(((bitmap.getHeight() + glowSize) / 10.0f / scaleFactor) / 2.0f), ((bitmap.getWidth() + glowSize) / 10.0f / scaleFactor) / 2.0f, ((bitmap.getHeight() + glowSize) / 10.0f / scaleFactor) / 2.0f);
            canvas.drawBitmap(glowBitmap, rectBmp, rectF, paint);
        }
        rectBmp.set(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
        // Drawn size is bitmap pixels times drawSize, over 10 and scaleFactor: width 100 with
        // drawSize 2 at scale 1 spans -10 to 10.
        rectF.set((-drawSize * bitmap.getWidth() / 10.0f / scaleFactor) / 2.0f, (-drawSize * bitmap.getHeight() / 10.0f / scaleFactor) / 2.0f, ((bitmap.getWidth() * drawSize) / 10.0f / scaleFactor) / 2.0f, ((bitmap.getHeight() * drawSize) / 10.0f / scaleFactor) / 2.0f);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, rectBmp, rectF, isInactive ? paintTrans : paint);
        // Moves the box to its screen position; the rotation is not applied to it.
        rectF.offset(xCenter, canvas.getHeight() - yCenter);
        canvas.restore();
        return rectF;
    }

    public synchronized RectF drawBitmap(android.graphics.Canvas canvas, float xCenter, float yCenter, float width, float height, float rotation, float scaleFactor, String gfxName, int alpha) {
        int targetWidth = Math.round(width / scaleFactor);

        Bitmap bitmap = bitmapCache.findCachedScaledBitmap(gfxName, targetWidth);
        if (bitmap == null) return null;

        if (rectF == null) {
            rectF = new RectF();
        }
        canvas.save();
        xCenter = xCenter / scaleFactor;
        yCenter = yCenter / scaleFactor;

        canvas.translate(xCenter, canvas.getHeight() - yCenter);
        canvas.rotate(-rotation * 57.29578f);

        rectF.set((-width / scaleFactor) / 2.0f, (-height / scaleFactor) / 2.0f, (width / scaleFactor) / 2.0f, (height / scaleFactor) / 2.0f);
        paint.setAlpha(alpha);
        // The bitmap is already scaled to the target width, so it is drawn at its own pixel size
        // from the box's top-left corner, with its height set by its aspect ratio rather than by
        // height.
        canvas.drawBitmap(bitmap, (-width / scaleFactor) / 2.0f, (-height / scaleFactor) / 2.0f, paint);
        rectF.offset(xCenter, canvas.getHeight() - yCenter);
        canvas.restore();
        return rectF;
    }

    public static Paint getPaint() {
        return paint;
    }

    public synchronized void cleanup(){
        bitmapCache.clear();
    }

    public void step(float step) {
        // time feeds the sine that drives the glow pulse.
        time += step;
    }

    public void drawLine(android.graphics.Canvas canvas, Vector2 pos1, Vector2 pos2, float scaleFactor, int color, float lineThickness) {
        paint.setColor(color);
        paint.setStrokeWidth(lineThickness / scaleFactor);
        canvas.drawLine(pos1.x/scaleFactor, canvas.getHeight() - pos1.y/scaleFactor,pos2.x/scaleFactor, canvas.getHeight()-pos2.y/scaleFactor, paint);
    }
}
