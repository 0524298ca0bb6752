/*
 * Shows the options screen with switches for music, sound effects and vibration. Each switch
 * starts from the value MusicManager reads from storage, and a click writes the switch's new state
 * back through MusicManager. The test mode control is visible only when test mode is available.
 */
package de.elvevio.android.secretgalaxy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.elvevio.android.secretgalaxy.databinding.FragmentOptionsBinding;

public class OptionsScreen extends Fragment
{
    private FragmentOptionsBinding binding;
    private MusicManager musicManager;

    /**
     * The manager is passed in only here; when Android recreates the fragment through its
     * no-argument constructor the field is null, and onCreateView fetches it from the activity
     * instead.
     */
    public static OptionsScreen newInstance(MainActivity activity) {
        OptionsScreen optionsScreen = new OptionsScreen();
        optionsScreen.musicManager = activity.getMusicManager();
        return optionsScreen;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(musicManager == null) {
            musicManager = ((MainActivity) getActivity()).getMusicManager();
        }
        binding = FragmentOptionsBinding.inflate(getLayoutInflater());
        binding.music.setChecked(musicManager.isMusicOn());

        // isChecked already holds the toggled state when the click arrives; enableMusic also
        // starts or pauses the current music player.
        binding.music.setOnClickListener(v -> {
            musicManager.enableMusic(binding.music.isChecked());
        });
        binding.soundEffects.setChecked(musicManager.isSoundEffectsOn());
        // Sound effect and vibration settings are only stored here; nothing is played or stopped.
        binding.soundEffects.setOnClickListener(v -> musicManager.enableSoundEffects(binding.soundEffects.isChecked()));
        binding.vibrationEffects.setChecked(musicManager.isVibrationEffectsOn());
        binding.vibrationEffects.setOnClickListener(v -> musicManager.enableVibrationEffects(binding.vibrationEffects.isChecked()));
        binding.testMode.setVisibility(TestModeSetting.isTestModeAvailable ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }
}
