package de.elvevio.android.gameengine;

/**
 * Receives the touches of a {@link GameTextureView}; returns true if the event was consumed.
 */
public interface TouchListener {
    /**
     * pointer is the event's action index, not the pointer id.
     */
    boolean onTouchDown(float x, float y, int pointer);

    boolean onMove(float x, float y, int pointer);

    boolean onTouchUp(float x, float y, int pointer);
}
