// Stand-in for Google Mobile Ads (rewarded ads), which can't be had here: no ad server, no ad is ever filled.
package com.google.android.gms.ads;

/** Told when a shown ad opens, fails or closes. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
