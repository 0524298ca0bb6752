/*
 * Plays a view animation on each accepted click and runs the given action once that animation
 * ends. Clicks are ignored while blocked is set, from the click until the end callback. The ended
 * flag, reset whenever an animation starts, makes one animation run the action at most once even
 * if its end is reported twice.
 */
package de.elvevio.android.tools;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimatedClickListener implements View.OnClickListener {

    private final int animResId;
    private final Runnable endAction;
    private final Context context;
    private boolean blocked = false;

    public AnimatedClickListener(Context context, int animResId, Runnable endAction) {
        this.animResId = animResId;
        this.endAction = endAction;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        if (blocked) {
            return;
        }

        blocked = true;
        Animation anim = AnimationUtils.loadAnimation(context, animResId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ended = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ended) return;
                ended = true;

                // Unblocking comes before the action, so the action itself may accept a new click.
                blocked = false;

                endAction.run();
            }
        });
        view.startAnimation(anim);
    }

    private boolean ended = false;
}
