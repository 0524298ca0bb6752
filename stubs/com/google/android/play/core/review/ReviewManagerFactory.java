// Stand-in for Google Play In-App Review, which can't be had here: no Play Store, so every request fails.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Makes a review manager whose tasks all fail. */
public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forException(new Exception("no Play Store here"));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                // The real launch gives no review outcome; this task fails.
                return Tasks.forException(new Exception("no Play Store here"));
            }
        };
    }
}
