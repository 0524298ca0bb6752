/*
 * Callback that receives a new cell size as a float.
 */
package de.elvevio.android.gameengine;

public interface ZoomListener {
	void onZoomed(float cellSize);
}
