/*
 * Loads typefaces from assets/fonts/<name>.ttf once each and caches them by name. It also gives a
 * scale factor derived from the tiny text size.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtil {

    private final Map<String, Typeface> typefaces = new HashMap<String,Typeface>();
    private final Context context;

    public FontUtil(Context context) {
        this.context = context;
    }

    public void addTypeface(String fontname) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontname+".ttf");
        typefaces.put(fontname,typeface);
    }

    /**
     * Returns null for any name not first loaded with addTypeface.
     */
    public Typeface getTypeface(String fontname) {
        return typefaces.get(fontname);
    }

    public float getSizeFactor() {
        // The 1.0f forces float division. A tiny_text_size of 22 px gives 2.0, and 11 px gives
        // 1.0.
        return 1.0f*context.getResources().getDimensionPixelSize(R.dimen.tiny_text_size)/11;
    }
}
