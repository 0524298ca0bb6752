package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import io.paperdb.Paper;

/**
 * Plays looping background tracks at half volume and keeps the music, sound and vibration switches
 * in the Paper "options" book, where each defaults to on.
 */
public class MusicManager
{
    private static final float MUSIC_DEF_VOLUME = .5f;
    private MediaPlayer mp;
    private final Handler handler = new Handler();
    private final Context context;
    private String currentTrack = "";

    public MusicManager(Context context)
    {
        this.context = context;
    }

    /**
     * Applies the stored music setting to the current player. Turning music on restarts the track
     * from the beginning.
     */
    private void switchMusicOnOrOff()
    {
        if (mp != null)
        {
            boolean musicOn = isMusicOn();
            if (musicOn)
            {
                mp.start();
                mp.seekTo(0);
            }
            else
            {
                mp.pause();

                currentTrack = ""; // ensures that a new track will be started, if switched on
            }
        }
    }

    public boolean isMusicOn()
    {
        return Paper.book("options").read("music", true);
    }

    public void enableMusic(boolean value)
    {
        Paper.book("options").write("music", value);
        switchMusicOnOrOff();
    }

    public void playSong(String track)
    {
        // Asking for the track that is already current does nothing, so the track never restarts
        // because of a repeated request.
        if(track.equals(currentTrack))
            return;

        if(mp != null && mp.isPlaying())
        {
            mp.stop();
            startPlayingSong(track);
        }
        else
        {
            startPlayingSong(track);
        }
    }

    protected void startPlayingSong(String track) {
        // The previous player is released before the next one takes its place.
        if (mp != null) mp.release();
        // If the raw resource does not exist, create returns null and the next line throws.
        mp = MediaPlayer.create(context, context.getResources().getIdentifier(track, "raw", "de.elvevio.android.secretgalaxy"));
        mp.setLooping(true);
        mp.setVolume(MUSIC_DEF_VOLUME, MUSIC_DEF_VOLUME);
        if(isMusicOn())
        {
            Log.i(this.getClass().getSimpleName(), "now starting to play "+track);
            // Playback starts 1 second later, unless music was switched off meanwhile. The lambda
            // reads the mp field when it runs, so it starts whatever player is current at that
            // moment.
            handler.postDelayed(() -> {
                if (isMusicOn()) mp.start();
            }, 1000);
        }
        // Set even when music is off, so re-enabling music does not replay this track unless
        // switchMusicOnOrOff has cleared it.
        currentTrack = track;
    }

    public void playMusic()
    {
        if (mp != null)
        {
            mp.start();
        }
    }

    public void onPause()
    {
        // A start that is still pending is dropped; onResume starts the music again.
        handler.removeCallbacksAndMessages(null);
        if (mp != null && mp.isPlaying())
        {
            mp.pause();
        }
    }

    public void onStop()
    {
        if (mp != null && mp.isPlaying())
        {
            mp.pause();
        }
    }

    public void onResume()
    {

        boolean musicOn = isMusicOn();
        if (musicOn && mp != null)
        {
            // On resume the track restarts from the beginning instead of continuing where it
            // stopped.
            mp.seekTo(0);
            mp.start();
        }
    }



    public void enableSoundEffects(boolean value)
    {
        Paper.book("options").write("soundEffects", value);
    }

    public boolean isSoundEffectsOn() {
        return Paper.book("options").read("soundEffects", true);

    }


    public boolean isVibrationEffectsOn() {
        return Paper.book("options").read("vibrationEffects", true);
    }


    public void enableVibrationEffects(boolean value)
    {
        Paper.book("options").write("vibrationEffects", value);
    }


}
