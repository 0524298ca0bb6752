// Stand-in for Google Mobile Ads (rewarded ads), which can't be had here: no ad server, no ad is ever filled.
package com.google.android.gms.ads;

/** Why an ad failed to show; no ad ever shows here. */
public class AdError {
}
