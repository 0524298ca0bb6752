// Stand-in for the android-3D-model-engine, which can't be had here: not served, and no GL renderer under Robolectric.
package org.andresoviedo.util.android;

import android.app.Activity;

/** Remembers the activity whose assets models are read from. */
public class ContentUtils {

    private static Activity activity;

    public static void provideAssets(Activity activity) {
        ContentUtils.activity = activity;
    }
}
