/*
 * Runs a frame loop on a TextureView. When the surface becomes available, a single-threaded
 * scheduled executor calls render every 30 ms while the view is shown. Each frame optionally
 * clears the canvas, passes the seconds since the previous frame to the FrameListener and then to
 * the Renderer with a frame count, and posts the canvas. render and the surface-destroyed callback
 * share the view's monitor and the stopping flag, so no frame starts once destruction has begun.
 * Touch events are split by action and passed to the TouchListener.
 */
package de.elvevio.android.gameengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A TextureView that renders frames on a scheduled background executor while its surface is
 * available, and hands touches on to a {@link TouchListener}.
 */
public class GameTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Receives the seconds elapsed since the previous frame. */
    public interface FrameListener {
        void onFrame(float elapsedSeconds);
    }

    /** number of milliseconds between frames */
    private static final int INTERVAL_MILLIS = 30;

    private Renderer renderer;
    private TouchListener touchListener;
    private FrameListener frameListener;
    /**
     * When true, each frame first clears the canvas to transparent with CLEAR mode, so the
     * renderer starts from an empty frame.
     */
    private boolean autoClearBackground = true;
    private ScheduledExecutorService service;
    private boolean stopping;
    /**
     * Frame counter passed to the Renderer; it advances only on frames where a renderer is set.
     */
    private int step;
    /**
     * Uptime of the previous frame. It is reset when the surface appears, so the first elapsed
     * value is about one interval.
     */
    private long lastFrame;

    public GameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not opaque, so transparent pixels let the views behind this one show through.
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        stopping = false;
        lastFrame = SystemClock.uptimeMillis();
        // A new executor is created each time the surface appears; the previous one was shut down
        // when the surface was destroyed.
        service = Executors.newSingleThreadScheduledExecutor();
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Hidden frames are skipped without updating lastFrame, so the first visible frame
                // gets the whole gap: after 2 s hidden, its elapsedSeconds is about 2.03.
                if (isShown()) render();
            }
        }, INTERVAL_MILLIS, INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
    }

    private synchronized void render() {
        if (stopping) return;
        long now = SystemClock.uptimeMillis();
        // At the 30 ms rate this is usually about 0.03; scheduling delays make it larger.
        float elapsedSeconds = (now - lastFrame) / 1000f;
        lastFrame = now;
        Canvas canvas = lockCanvas();
        // lockCanvas returns null when no canvas can be had, and then nothing may be unlocked.
        if (canvas == null) return;
        try {
            if (autoClearBackground) canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (frameListener != null) frameListener.onFrame(elapsedSeconds);
            if (renderer != null) renderer.renderFrame(canvas, step++, elapsedSeconds);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "exception during render", e);
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Set before taking the lock, so a render waiting on it returns at once instead of locking
        // a canvas.
        stopping = true;
        // Taking the render lock first means no canvas is locked while the surface goes away.
        synchronized (this) {
            service.shutdownNow();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) return false;
        // This is an index into the event's pointers, not a pointer id. For ACTION_MOVE it is 0,
        // so moves report only the first pointer.
        int pointer = event.getActionIndex();
        float x = event.getX(pointer);
        float y = event.getY(pointer);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                return touchListener.onTouchDown(x, y, pointer);
            case MotionEvent.ACTION_MOVE:
                return touchListener.onMove(x, y, pointer);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                return touchListener.onTouchUp(x, y, pointer);
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setAutoClearBackground(boolean autoClearBackground) {
        this.autoClearBackground = autoClearBackground;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }
}
