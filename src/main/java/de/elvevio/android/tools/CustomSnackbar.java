/*
 * Shows a view as a temporary bar inside a container and takes it away again, either when its
 * timer runs out or on request. show attaches the view, optionally plays a roll-down animation and
 * posts the timed dismiss. dismiss cancels that pending post, optionally plays a roll-up
 * animation, then removes the view half a second later and notifies the listener. Tags let callers
 * tell two bars apart.
 */
package de.elvevio.android.tools;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.elvevio.android.gameengine.SimpleAnimationListener;
import de.elvevio.android.secretgalaxy.R;

public class CustomSnackbar {
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 4000;

    private final ViewGroup parent;
    private final View view;
    private final int durationMs;
    private final String tag;
    /**
     * Built with the no-argument constructor, so every posted callback runs on the looper of the
     * thread that constructs the snackbar.
     */
    private final Handler handler = new Handler();
    // one instance, so that the posted callback can be removed again
    private final Runnable dismissRunnable = this::dismiss;
    private OnDismissedListener onDismissedListener;

    public void show(boolean... showWithAnimation) {
        // With no argument or a true first argument the bar rolls in animated; any further
        // arguments are ignored.
        showInternal(showWithAnimation.length == 0 || showWithAnimation[0]);
    }

    private void showInternal(boolean animated) {
        Log.v(getClass().getSimpleName(), "showing snackbar");
        // Detaching first lets show be called again on a bar that is already visible without
        // adding the same view twice.
        if (view.getParent() != null) {
            parent.removeView(view);
        }
        parent.addView(view);
        if (animated) {
            view.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), R.anim.rolldown));
        }

        handler.postDelayed(dismissRunnable, durationMs);
    }

    public void dismiss() {
        dismiss(true);
    }


    public void dismiss(boolean animated) {
        Log.v(getClass().getSimpleName(), "dismissing snackbar");
        // Cancels the timed dismiss, so a manual dismiss is not followed by a second one from the
        // timer.
        handler.removeCallbacks(dismissRunnable);
        if (animated) {
            Animation rollupAnim = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rollup);
            rollupAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    dismissInternal();
                }
            });
            view.startAnimation(rollupAnim);
        } else {
            dismissInternal();
        }
    }

    private void dismissInternal() {
        // The listener is told right away, while the view stays in the container for another 500
        // ms.
        handler.postDelayed( () -> parent.removeView(view), 500);
        if (onDismissedListener != null) onDismissedListener.onDismissed(this);
    }

    public interface OnDismissedListener {
        void onDismissed(CustomSnackbar snackbar);
    }

    public CustomSnackbar(ViewGroup container, View view, int durationMs, String tag) {
        this.parent = container;
        this.view = view;
        this.durationMs = durationMs;
        this.tag = tag;
    }

    public void setOnDismissedListener(OnDismissedListener onDismissedListener) {
        this.onDismissedListener = onDismissedListener;
    }

    public void dismissNow() {
        handler.removeCallbacks(dismissRunnable);
        dismiss(false);
    }

    public boolean hasSameTag(CustomSnackbar otherSnackbar) {
        return TextUtils.equals(tag, otherSnackbar.tag);
    }
}
