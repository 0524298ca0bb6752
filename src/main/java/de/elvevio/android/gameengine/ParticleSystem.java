/*
 * Keeps a list of live particles. Each drawParticles call adds one new particle while the emission
 * window after start() is open, then moves, scales and fades every particle by its age and drops
 * the expired ones. A particle reads the setter values when it is born, so later changes affect
 * only new particles. start and drawParticles are synchronized on the instance, which also guards
 * the shared Paint and RectF.
 */
package de.elvevio.android.gameengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Emits bitmap particles at the emitter for a number of seconds after start(), one per drawn frame,
 * and animates them by wall-clock time. Speeds are pixels per second, size is the drawn height in
 * pixels, sizeSpeed the growth per second relative to it, fading the alpha lost per 25 ms.
 */
public class ParticleSystem {

    /**
     * Particle lifetime in milliseconds.
     */
    private static final int DEFAULT_LIFETIME = 1000;

    private final Random rnd = new Random();
    private final List<Particle> particles = new ArrayList<Particle>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rectF = new RectF();
    private final long emitMillis;
    private Bitmap bitmap;
    private long startTime;
    private int startVX, startVY, randomStartV, randomX, randomY, size, randomSize, emitterX, emitterY, fading;
    private int lifetime = DEFAULT_LIFETIME;
    private float sizeSpeed;

    /** @param emitSeconds how long particles are emitted after start() */
    public ParticleSystem(float emitSeconds) {
        // For example, 1.5 s gives 1500 ms.
        emitMillis = Math.round(emitSeconds * 1000);
    }

    public void bitmap(BitmapDrawable drawable) {
        bitmap = drawable.getBitmap();
    }

    /** (re)starts the emission */
    public synchronized void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public synchronized void drawParticles(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // startTime stays 0 until start() is called, so nothing is emitted before that. The
        // emission rate follows the frame rate, one particle per call.
        if (startTime > 0 && now - startTime < emitMillis) particles.add(new Particle(now));
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            long age = now - p.born;
            // Computed in long arithmetic: with fading 5 and age 500 ms, alpha is 255 - 2500/25 =
            // 155.
            int alpha = (int) (255 - fading * age / 25);
            // A particle is removed when its lifetime ends or it has faded out, whichever comes
            // first; with fading 0 only the lifetime counts.
            if (age >= lifetime || alpha <= 0) {
                it.remove();
                continue;
            }
            float t = age / 1000f;
            // Size 40 and sizeSpeed 0.5 give a height of 60 after 1 s.
            float h = p.size * (1 + sizeSpeed * t);
            // Keeps the bitmap's aspect ratio: a 20x10 bitmap at height 60 is drawn 120 wide.
            // bitmap() must have been called before any particle is drawn.
            float w = h * bitmap.getWidth() / bitmap.getHeight();
            float x = p.x + p.vx * t;
            float y = p.y + p.vy * t;
            // The destination rectangle is centred on the particle's current position.
            rectF.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, null, rectF, paint);
        }
    }

    private float random(int range) {
        // Uniform in [-range, range); a range of 0 gives 0.
        return (rnd.nextFloat() * 2 - 1) * range;
    }

    private class Particle {
        final long born;
        final float x, y, vx, vy, size;

        Particle(long born) {
            this.born = born;
            x = emitterX + random(randomX);
            y = emitterY + random(randomY);
            vx = startVX + random(randomStartV);
            vy = startVY + random(randomStartV);
            // Adds a value in [0, randomSize), so a particle is never smaller than size. The outer
            // field is qualified because Particle has its own size.
            size = ParticleSystem.this.size + rnd.nextFloat() * randomSize;
        }
    }

    public void setStartVX(int startVX) {
        this.startVX = startVX;
    }

    public void setStartVY(int startVY) {
        this.startVY = startVY;
    }

    public void setRandomStartV(int randomStartV) {
        this.randomStartV = randomStartV;
    }

    public void setRandomX(int randomX) {
        this.randomX = randomX;
    }

    public void setRandomY(int randomY) {
        this.randomY = randomY;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRandomSize(int randomSize) {
        this.randomSize = randomSize;
    }

    public void setSizeSpeed(float sizeSpeed) {
        this.sizeSpeed = sizeSpeed;
    }

    public void setFading(int fading) {
        this.fading = fading;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public void setEmitterX(int emitterX) {
        this.emitterX = emitterX;
    }

    public void setEmitterY(int emitterY) {
        this.emitterY = emitterY;
    }
}
