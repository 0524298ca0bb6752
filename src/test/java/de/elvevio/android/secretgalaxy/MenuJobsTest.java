/*
 * Drives MainActivity under Robolectric on a fixed landscape screen to check the menu's side
 * screens: the artifacts list with its detail window, the cycling credits, the options check boxes
 * and which track the music manager plays. Storage is reset before each test and the screen closed
 * after it, so each test launches its own activity. Anything the launch must see, such as a
 * started tutorial or found artifacts, is written to the profile before Screen.launch. Playback is
 * checked on the MediaPlayer read from MusicManager's private field, through Robolectric's shadow.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import de.elvevio.android.secretgalaxy.events.MenuEvent;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The main menu's side jobs, reached from the start as a user would: artifacts, credits, options and
 * music.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class MenuJobsTest {

    @Before
    public void setUp() throws Exception {
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void artifactsListShowsDetailsAndCloses() {
        // Both artifacts are recorded before the launch; the list must show reputation 1 and 2 for
        // them and a total of 1 + 2 = 3.
        ProfileManager profile = returningPlayer();
        profile.addFoundArtifact("glowcoil");
        profile.addFoundArtifact("posivator");
        MainActivity activity = Screen.launch();
        Screen.click(R.id.artifacts);
        assertTrue(Screen.texts(activity).containsAll(Arrays.asList("Glowcoil", "Common", "Reputation 1",
                "Posivator", "Uncommon", "Reputation 2", "Total reputation 3")));

        // Either artifact may be the selected one, so its name is read here and decides which
        // description the detail window must show.
        String name = ((TextView) activity.findViewById(R.id.artifact_name)).getText().toString();
        Screen.click(R.id.details_button);
        assertEquals(name, ((TextView) Screen.waitFor(R.id.type)).getText().toString());
        assertEquals(activity.getString(name.equals("Glowcoil") ? R.string.itemdescription_artifact_glowcoil
                : R.string.itemdescription_artifact_posivator), ((TextView) activity.findViewById(R.id.description)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.inventoryimage)).getDrawable());
        Screen.click(R.id.close_details);
        assertFalse(activity.findViewById(R.id.item_detail_window).isShown());

        // onKeyDown returning true means the back key was consumed; the settle gives the list time
        // to close before the menu button is checked.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Screen.settle(activity, 1500);
        assertFalse(activity.findViewById(R.id.artifacts_list).isShown());
        assertTrue(activity.findViewById(R.id.artifacts).isShown());
    }

    @Test
    public void creditsCycleAndLeaveReturnsToTheMenu() throws Exception {
        returningPlayer();
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.credits).performClick();
        Screen.settle(activity, 250);
        TextView shown = ((CreditsShow) activity.getSupportFragmentManager().findFragmentById(R.id.main)).binding.credits;
        List<String> seen = new ArrayList<>();
        // Polls at most 60 times, 250 ms apart, until three distinct non-empty texts are seen;
        // blanks between credits and repeats are skipped, so seen keeps the order of appearance,
        // which must match the first three entries of credits_list.
        for (int i = 0; i < 60 && seen.size() < 3; i++) {
            String text = shown.getText().toString();
            if (!text.isEmpty() && !seen.contains(text)) seen.add(text);
            Screen.settle(activity, 250);
        }
        List<String> credits = Arrays.asList(activity.getResources().getStringArray(R.array.credits_list));
        assertEquals(credits.subList(0, 3), seen);

        // The executor queues the next credit while the main looper stands; Leave comes before it runs.
        Thread.sleep(3500);
        // After Leave, a 3000 ms settle must bring back the menu with its scenarios button shown.
        Screen.waitFor(R.id.leave).performClick();
        Screen.settle(activity, 3000);
        assertTrue(Screen.waitFor(R.id.scenarios).isShown());
    }

    @Test
    public void optionsTakeEffectAndSurviveARestart() throws Exception {
        // No returningPlayer here, so storage holds no started scenario; music starts checked and
        // playing.
        MainActivity activity = Screen.launch();
        Screen.click(R.id.show_options);
        CheckBox music = (CheckBox) Screen.waitFor(R.id.music);
        assertTrue(music.isChecked());
        assertTrue(player(activity).isPlaying());
        // Each click on the music box toggles playback: off, on, then off for good, followed by
        // turning off sound and vibration effects.
        Screen.click(R.id.music);
        assertFalse(player(activity).isPlaying());
        Screen.click(R.id.music);
        assertTrue(player(activity).isPlaying());
        Screen.click(R.id.music);
        Screen.click(R.id.sound_effects);
        Screen.click(R.id.vibration_effects);
        assertFalse(activity.getMusicManager().isSoundEffectsOn());
        assertFalse(activity.getMusicManager().isVibrationEffectsOn());

        // Closing and launching again checks that all three choices were stored; after 1500 ms the
        // music must still be silent.
        Screen.close();
        activity = Screen.launch();
        Screen.waitFor(R.id.scenarios);
        Screen.settle(activity, 1500);
        assertFalse(player(activity).isPlaying());
        // The check boxes are read from the options opened on the tutorial's map after the
        // restart.
        startTutorial(activity);
        Screen.click(R.id.show_options);
        assertFalse(((CheckBox) Screen.waitFor(R.id.music)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.sound_effects)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.vibration_effects)).isChecked());
    }

    @Test
    public void menuPlaysThemeAndGamePlaysTheScenarioSoundtrack() throws Exception {
        returningPlayer();
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.scenarios);
        assertTrue(player(activity).isPlaying());
        assertEquals(R.raw.theme, shadowOf(player(activity)).getSourceResId());
        // The menu's player is kept so that, after the switch to the soundtrack, it can be found
        // in END state, the state a MediaPlayer takes after release, while a new player plays.
        MediaPlayer theme = player(activity);

        startTutorial(activity);
        Screen.settle(activity, 2000);
        assertTrue(player(activity).isPlaying());
        assertEquals(R.raw.soundtrack_space, shadowOf(player(activity)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(theme).getState());

        // A theme request is posted and the manager paused at once; after 1500 ms nothing may
        // play, and only onResume starts playback again.
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, "theme"));
        activity.getMusicManager().onPause();
        Screen.settle(activity, 1500);
        assertFalse(player(activity).isPlaying());
        activity.getMusicManager().onResume();
        assertTrue(player(activity).isPlaying());
    }

    /**
     * Writes a started tutorial into the profile through a new ProfileManager on the application
     * context; callers run it before Screen.launch.
     */
    private static ProfileManager returningPlayer() {
        ProfileManager profile = new ProfileManager(RuntimeEnvironment.getApplication());
        profile.notifyStartedScenario("tutorial");
        return profile;
    }


    /** From the main menu through the scenario list and the briefing into the tutorial's galaxy map. */
    private static void startTutorial(Activity activity) {
        Screen.click(R.id.scenarios);
        Screen.click(R.id.goto_briefing);
        Screen.click(R.id.start);
        Screen.waitFor(R.id.show_options);
    }

    private static MediaPlayer player(MainActivity activity) throws Exception {
        // The field is read on each call because the manager may hold a different MediaPlayer
        // after a track change, as the soundtrack test shows.
        Field mp = MusicManager.class.getDeclaredField("mp");
        mp.setAccessible(true);
        return (MediaPlayer) mp.get(activity.getMusicManager());
    }


}
