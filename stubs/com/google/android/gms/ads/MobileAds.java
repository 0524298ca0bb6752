// Stand-in for Google Mobile Ads (rewarded ads), which can't be had here: no ad server, no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

/** Nothing to set up: there are no ads. */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
