/*
 * Checks ProfileManager and HighscoreManager without an activity: first-run ICU, payments, level
 * from XP, nickname and avatar rules, found artifacts and highscores. Before each test Paper is
 * initialized and the profile and highscores books destroyed, then a new ProfileManager is built
 * over the emptied storage.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileManagerTest {

    private ProfileManager profile;

    @Before
    public void setUp() {
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book("___PROFILE__").destroy();
        Paper.book("highscores").destroy();
        profile = new ProfileManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunGivesThreeIcuOnlyOnce() {
        // init runs twice, yet the balance is 3, so the first-run grant is given once.
        profile.init();
        profile.init();
        assertEquals(3, profile.getIcu());
    }

    @Test
    public void payingNeedsABalanceThatCoversTheCost() {
        profile.addIcu(3);
        // A refused payment leaves the balance as it was; a cost equal to the balance is allowed
        // and leaves 0.
        assertFalse(profile.payWithIcu(4));
        assertEquals(3, profile.getIcu());
        assertTrue(profile.payWithIcu(3));
        assertEquals(0, profile.getIcu());
    }

    @Test
    public void levelFollowsTheXpThresholds() {
        assertEquals(0, profile.calcLevel());
        // Exactly calcScoreForLevel(3) XP gives level 2 and one point more gives level 3, so a
        // level needs more than its threshold.
        profile.addXp(ProfileManager.calcScoreForLevel(3));
        assertEquals(2, profile.calcLevel());
        profile.addXp(1);
        assertEquals(3, profile.calcLevel());
        assertEquals(ProfileManager.calcScoreForLevel(4), profile.calcScoreForNextLevel());
    }

    @Test
    public void nicknamesNeedSixCharactersAndAvatarsWrapAround() {
        assertFalse(ProfileManager.nicknameValid("Short"));
        assertFalse(ProfileManager.nicknameValid(null));
        assertTrue(ProfileManager.nicknameValid("Explorer"));
        // Stepping back from none wraps to human_m_02 and forward from it wraps to none, so the
        // two meet across the end of the avatar order.
        assertEquals("human_m_02", profile.nextAvatar("none", -1));
        assertEquals("none", profile.nextAvatar("human_m_02", 1));
        assertFalse(profile.hasSetNickname());
    }

    @Test
    public void artifactsAndHighscoresKeepTheirBest() {
        profile.addFoundArtifact("glowcoil");
        // The duplicate artifact counts once, and the later, lower highscore does not replace 50.
        profile.addFoundArtifact("glowcoil");
        assertEquals(1, profile.getArtifactsFoundAmount());

        HighscoreManager highscores = new HighscoreManager();
        highscores.notifyHighscore("tutorial", 50);
        highscores.notifyHighscore("tutorial", 20);
        assertEquals(50, highscores.getMyHighscore("tutorial"));
    }
}
