package de.elvevio.android.gameengine;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The engine's zoomable layout, based on the zoomlayout library.
 */
public class ZoomLayout extends com.otaliastudios.zoom.ZoomLayout {

    /**
     * This constructor lets the layout be inflated from XML.
     */
    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
