/*
 * Shows the splash screen. On creation it registers the theme sound with a SoundPool through
 * SoundMap; its view then shows the build's version name and plays a scale-in animation on the
 * logo. The pool comes either from newInstance, where the caller keeps ownership, or from the
 * no-argument constructor, where the fragment owns the pool and releases it in onDestroy.
 */
package de.elvevio.android.secretgalaxy;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import de.elvevio.android.gameengine.SoundMap;
import de.elvevio.android.secretgalaxy.databinding.FragmentSplashScreenBinding;

public class SplashScreen extends Fragment {
    FragmentSplashScreenBinding binding;

    private final SoundPool soundPool;
    /**
     * True only when the no-argument constructor built the pool, and only then does onDestroy
     * release it.
     */
    private boolean ownsSoundPool;

    /**
     * No-argument constructor used when the system recreates the fragment; it then owns a fresh
     * pool of two streams, released with the fragment.
     */
    public SplashScreen() {
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        ownsSoundPool = true;
    }

    /**
     * The caller owns this pool, so ownsSoundPool stays false and the pool outlives the fragment.
     */
    public SplashScreen(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    public static SplashScreen newInstance(SoundPool soundPool) {
        SplashScreen fragment = new SplashScreen(soundPool);
        Bundle args = new Bundle();

        // Attaches an empty arguments bundle.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundMap.add(getContext(), R.raw.theme, soundPool);
    }

    @Override
    public void onDestroy() {
        if (ownsSoundPool) soundPool.release();
        super.onDestroy();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentSplashScreenBinding.inflate(getLayoutInflater());
        binding.version.setText(BuildConfig.VERSION_NAME);

        // load animation
        Animation scaleIn = AnimationUtils.loadAnimation(getContext(), R.anim.scalein);
        binding.logo.startAnimation(scaleIn);

        return binding.getRoot();
    }
}
