// Stand-in for Google Mobile Ads (rewarded ads), which can't be had here: no ad server, no ad is ever filled.
package com.google.android.gms.ads.rewarded;

/** The reward of a watched ad. */
public interface RewardItem {
    int getAmount();

    String getType();
}
