/*
 * Stores bitmaps as JPEG files in the app's external cache directory under a given file name and
 * reads them back. Saving only logs a warning when it fails and never throws, so a later load may
 * find nothing.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;

public class FileUtil {
    public static void saveInCache(Context context, String fileName, Bitmap bitmap) {
        try (FileOutputStream fos = new FileOutputStream(context.getExternalCacheDir() + "/" + fileName)) {
            // Quality 90 on the 0–100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            Log.i("FileUtil", "saved bitmap to cache: " + fileName);
        } catch (Exception e) {
            Log.w("FileUtil", "could not save bitmap in local cache");
        }
    }

    public static Bitmap loadFromCache(Context context, String fileName) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(context.getExternalCacheDir() + "/" + fileName);
    }
}
