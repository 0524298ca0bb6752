package de.elvevio.android.gameengine;

import android.graphics.Canvas;

/**
 * Draws one frame of a {@link GameTextureView}; step counts the frames, stepFraction is the elapsed seconds.
 */
public interface Renderer {
    /**
     * Called on the view's render thread while the view holds its render lock.
     */
    void renderFrame(Canvas canvas, int step, float stepFraction);
}
