/*
 * Launches MainActivity on fresh storage and checks where it lands. A new player must reach the
 * tutorial's galaxy map, and a returning player the main menu with the profile's nickname, level
 * and ICU. The activity must also carry on after recreation during the splash and in the profile
 * editor.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start through MainActivity: a new player ends in the tutorial on the galaxy map, a returning
 * player gets the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void firstStartEndsInTheTutorialOnTheGalaxyMap() {
        Screen.launch();
        // The galaxy map must show station Alpha and a time reading that starts with T=2420.
        Screen.waitFor(R.id.land_here);
        List<String> texts = Screen.texts(Screen.launched());
        assertTrue(texts.contains("Alpha"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("T=2420")));
    }

    @Test
    public void returningPlayerGetsTheMainMenu() {
        ProfileManager profile = new ProfileManager(RuntimeEnvironment.getApplication());
        // A started tutorial is what marks the player as returning.
        profile.notifyStartedScenario("tutorial");
        profile.setNickname("Stardust");
        Screen.launch();
        Screen.waitFor(R.id.scenarios);
        List<String> texts = Screen.texts(Screen.launched());
        assertTrue(texts.contains("Stardust"));
        assertTrue(texts.contains("Level 0"));
        // 3 is the ICU balance of a new profile.
        assertTrue(texts.contains("3"));
        assertTrue(texts.contains("1.1.8"));
    }

    @Test
    public void aRecreatedActivityCarriesOnFromTheSplashAndInTheProfile() {
        new ProfileManager(RuntimeEnvironment.getApplication()).notifyStartedScenario("tutorial");
        Screen.launch();
        // Recreates once while the splash may still run and once inside the profile editor.
        // avatar_right must still work on the recreated screen.
        Screen.settle(500);
        Screen.recreate();
        Screen.click(R.id.edit_profile);
        Screen.recreate();
        Screen.click(R.id.avatar_right);
        assertTrue(Screen.waitFor(R.id.create_profile).isShown());
    }
}
