/*
 * Chooses display text from language-keyed maps and resolves string resources by name at run time.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.Resources;
import android.util.Log;

import java.util.Locale;
import java.util.Map;

public class LocalizationUtil {

    /**
     * Public and mutable; getLocalized reads it on each call, starting from the default locale at
     * class load.
     */
    public static Locale locale = Locale.getDefault();

    public static String getLocalized(Map<String,String> map) {
        if(map==null || map.isEmpty()) {
            return "";
        }

        // Order: the locale's language, then English, then the entry the map's iterator yields
        // first, e.g. {de: X} under French gives X.
        String deflt = map.get(locale.getLanguage().toLowerCase());
        if(deflt!=null) {
            return deflt;
        }

        deflt = map.get(Locale.ENGLISH.getLanguage());
        if(deflt!=null) {
            return deflt;
        } else {
            return map.get(map.keySet().iterator().next());
        }
    }

    public static int getStringRes(Resources res, String action) {
        int resId = res.getIdentifier(action,"string","de.elvevio.android.secretgalaxy");
        if(resId ==0) {
            Log.w("LocalizationUtil","resource string not found: " + action);
            // Logs and returns R.string.missing so callers always get a usable id.
            resId = R.string.missing;
        }

        return resId;
    }

    public static String getStringDef(Resources res, String action, String default_) {
        int resId = res.getIdentifier(action,"string","de.elvevio.android.secretgalaxy");
        if(resId ==0) {
            Log.w("LocalizationUtil","resource string not found: " + action);
        } else {
            return res.getString(resId);
        }
        return default_;
    }
}
