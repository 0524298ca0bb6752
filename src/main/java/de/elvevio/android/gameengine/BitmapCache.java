/*
 * Loads bitmaps from the app's resources by name and keeps them in a map keyed by that name, so
 * later lookups skip the resource system. Scaled copies go into the same map under a derived key,
 * and clear empties both kinds. A failed lookup logs an error and returns null without caching, so
 * the next request for that name tries the resources again.
 */
package de.elvevio.android.gameengine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

    private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private Context context;
    private final String applicationPackage;
    /**
     * Resource type passed to getIdentifier; changing it affects only bitmaps not yet cached.
     */
    private String defType = "drawable";
    public BitmapCache(Context context, String applicationPackage) {

        this.context = context;
        this.applicationPackage = applicationPackage;
    }

    /**
     * Checks the map first; on a miss it resolves the name to a resource id within
     * applicationPackage, loads it as a BitmapDrawable and caches its bitmap.
     */
    public Bitmap findCachedBitmap(String bitmapName) {
        Bitmap bitmap = bitmaps.get(bitmapName);
        if (bitmap != null) return bitmap;
        try {
            int id = context.getResources().getIdentifier(bitmapName, defType, applicationPackage);
            if (id == 0) Log.e(getClass().getSimpleName(), "identifier not found: " + bitmapName);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), id, null);
            if (bitmapDrawable != null) {
                bitmaps.put(bitmapName, bitmapDrawable.getBitmap());
                return bitmapDrawable.getBitmap();
            } else {
                Log.e("BitmapCache", "bitmapName not found: " + bitmapName);
            }
        } catch (Resources.NotFoundException nfe) {
            Log.e(getClass().getSimpleName(), "resource not found: " + bitmapName + ", error: " + nfe.getMessage());
        }
        return null;

    }


    /** name of the resource type; default is "drawable" */
    public String getDefType() {
        return defType;
    }

    /** name of the resource type; default is "drawable" */
    public void setDefType(String defType) {
        this.defType = defType;
    }

    public void clear() {
        bitmaps.clear();
    }

    /**
     * tries to resize the resource to targetWidth
     */
    public Bitmap findCachedScaledBitmap(String bitmapName, int targetWidth) {

        // The key joins name and width, so "ship" at 64 becomes "ship_@64"; findCachedBitmap also
        // tries that key as a resource name before the original gets scaled.
        String scaledBitmapName = bitmapName+"_@"+targetWidth;
        Bitmap bitmap;
        bitmap = findCachedBitmap(scaledBitmapName);
        if (bitmap != null) return bitmap;
        else {
            bitmap = findCachedBitmap(bitmapName);
            if (bitmap == null) {
                Log.e("BitmapCache", "cannot create scaled bitmap for unknown bitmap "+bitmapName);
                return null;
            }
            // Height keeps the aspect ratio using integer math that multiplies before dividing: a
            // 200x100 bitmap at width 64 gets height 100*64/200 = 32.
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, bitmap.getHeight() * targetWidth/bitmap.getWidth(), true);
            bitmaps.put(scaledBitmapName,bitmap);
            Log.i("BitmapCache", "created scaled bitmap "+scaledBitmapName);
            return bitmap;
        }


    }
}
