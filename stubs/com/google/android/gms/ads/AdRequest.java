// Stand-in for Google Mobile Ads (rewarded ads), which can't be had here: no ad server, no ad is ever filled.
package com.google.android.gms.ads;

/** An ad request; it carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
