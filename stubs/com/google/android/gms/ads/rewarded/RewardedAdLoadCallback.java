// Stand-in for Google Mobile Ads (rewarded ads), which can't be had here: no ad server, no ad is ever filled.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

/** Told when an ad is loaded, which never happens here. */
public abstract class RewardedAdLoadCallback {
    /**
     * Unlike the real callback, this stub has no onAdFailedToLoad.
     */
    public abstract void onAdLoaded(@NonNull RewardedAd rewardedAd);
}
