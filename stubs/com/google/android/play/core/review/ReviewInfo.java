// Stand-in for Google Play In-App Review, which can't be had here: no Play Store, so every request fails.
package com.google.android.play.core.review;

/** The ticket for one review flow; none is ever handed out here. */
public abstract class ReviewInfo {
}
