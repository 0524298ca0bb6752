package de.elvevio.android.gameengine;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads raw sound resources into a SoundPool and plays them by resource id; sample ids are kept per pool.
 */
public class SoundMap {

    /**
     * Weak keys let a released pool be collected together with its sample ids.
     */
    private static final Map<SoundPool, Map<Integer, Integer>> sounds = new WeakHashMap<SoundPool, Map<Integer, Integer>>();

    public static synchronized void add(Context context, int rawResId, SoundPool soundPool) {
        Map<Integer, Integer> ids = sounds.get(soundPool);
        if (ids == null) sounds.put(soundPool, ids = new HashMap<Integer, Integer>());
        // Adding the same resource again loads a new sample and replaces the stored id.
        ids.put(rawResId, soundPool.load(context, rawResId, 1));
    }

    /** does nothing if the sound was not added to this pool */
    public static synchronized void play(SoundPool soundPool, int rawResId, float volume) {
        Map<Integer, Integer> ids = sounds.get(soundPool);
        Integer id = ids == null ? null : ids.get(rawResId);
        // Priority 1, no loop, normal rate, and the same volume on both channels.
        if (id != null) soundPool.play(id, volume, volume, 1, 0, 1f);
    }
}
