package de.elvevio.android.gameengine;

import android.view.animation.Animation;

/**
 * An AnimationListener with empty methods, so subclasses override only what they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    /**
     * All three are empty, so a subclass that overrides none ignores every event.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
