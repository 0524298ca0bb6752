/*
 * Tests the achievement and leaderboard managers against a fake IGameServices. The fake records
 * each unlock, submit and entry request as a string in calls, and it answers entry requests at
 * once with fixed values, so the tests can compare the logs and results without waiting. setUp
 * empties the stored achievement data and builds both managers from fixed id tables.
 */
package de.elvevio.android.gameengine.socialgaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialGamingTest {

    /** Records what the managers ask of the game services. */
    static class FakeGameServices implements IGameServices {
        /**
         * Starts false, so every test begins signed out until it calls signIn.
         */
        boolean signedIn;
        final List<String> calls = new ArrayList<>();

        public void signIn() { signedIn = true; }
        public boolean isSignedIn() { return signedIn; }
        public void showLeaderboards() {}
        public void showAchievements() {}
        public void unlockAchievement(String achievmentId) { calls.add("unlock " + achievmentId); }
        public void gotoShop() {}
        public void signOut() { signedIn = false; }
        public void submitScore(String leaderboardId, long score) { calls.add("submit " + leaderboardId + " " + score); }
        public void getTopLeaderboardEntry(String leaderboardId, LeaderboardManager.OnLeaderboardEntry callback) {
            calls.add("top " + leaderboardId);
            // The callback runs inside the call, so the caller's list is filled before the method
            // returns.
            callback.onEntry(1, "leader", 12);
        }
        public void getMyLeaderboardEntry(String leaderboardId, LeaderboardManager.OnLeaderboardEntry callback) {
            calls.add("my " + leaderboardId);
            callback.onEntry(7, "me", 30);
        }
        public String getUserId() { return "user"; }
        public void setAchievementValue(String achievmentId, int value) {}
    }

    private final FakeGameServices services = new FakeGameServices();
    private AchievementManager achievements;
    private LeaderboardManager leaderboards;

    @Before
    public void setUp() {
        // Paper must be initialised with a Context before any book is used. Robolectric supplies
        // the application.
        Paper.init(RuntimeEnvironment.getApplication());
        // Empties the achievements book so each test starts with no recorded first-solve
        // timestamp. The first test expects 0 before any notify.
        Paper.book("achievements").destroy();
        // Two entries differ only in the case of the pack name, and the sign-in test expects both
        // to unlock for "tutorial". The SOLVED_LEVEL entry with the same name and the "expert"
        // pack entry must stay locked.
        List<Entry<Achievement, String>> ids = Arrays.asList(
                new SimpleEntry<>(new Achievement(Achievement.Type.COMPLETED_LEVELPACK, "Tutorial"), "ach_tutorial"),
                new SimpleEntry<>(new Achievement(Achievement.Type.COMPLETED_LEVELPACK, "tutorial"), "ach_tutorial_2"),
                new SimpleEntry<>(new Achievement(Achievement.Type.SOLVED_LEVEL, "tutorial"), "ach_level"),
                new SimpleEntry<>(new Achievement(Achievement.Type.COMPLETED_LEVELPACK, "expert"), "ach_expert"));
        achievements = new AchievementManager(services, ids);
        // Only the "tutorial" pack has a leaderboard, so a score for "expert" must not be
        // submitted.
        leaderboards = new LeaderboardManager(services, Collections.singletonMap("tutorial", "lb_tutorial"));
    }

    @Test
    public void solvedPackIsRecordedOnlyTheFirstTime() throws InterruptedException {
        // A value of 0 means the pack has not been solved yet.
        assertEquals(0, achievements.getFirstLevelPackSolvedTimestamp("tutorial"));
        achievements.notifyLevelPackSolved("tutorial");
        long first = achievements.getFirstLevelPackSolvedTimestamp("tutorial");
        assertTrue(first > 0);
        // Lets the clock move on, so a second recording would give a value different from first.
        Thread.sleep(5);
        achievements.notifyLevelPackSolved("tutorial");
        assertEquals(first, achievements.getFirstLevelPackSolvedTimestamp("tutorial"));
        assertEquals(0, achievements.getFirstLevelPackSolvedTimestamp("expert"));
    }

    @Test
    public void matchingAchievementsUnlockOnlyWhileSignedIn() {
        // While signed out, nothing reaches the services and calls stays empty.
        achievements.notifyLevelPackSolved("tutorial");
        assertEquals(Collections.emptyList(), services.calls);
        services.signIn();
        achievements.notifyLevelPackSolved("tutorial");
        assertEquals(Arrays.asList("unlock ach_tutorial", "unlock ach_tutorial_2"), services.calls);
    }

    @Test
    public void highscoreIsSubmittedOnlyForLeaderboardPacksWhileSignedIn() {
        // Of the three scores, 42 is dropped because the user is signed out and 43 is dropped
        // because "expert" has no leaderboard, which leaves only 44.
        leaderboards.submitHighscore("tutorial", 42);
        services.signIn();
        leaderboards.submitHighscore("expert", 43);
        leaderboards.submitHighscore("tutorial", 44);
        assertTrue(leaderboards.hasLeaderboard("tutorial"));
        assertEquals(Collections.singletonList("submit lb_tutorial 44"), services.calls);
    }

    @Test
    public void entriesAreLoadedThroughTheServices() {
        List<String> entries = new ArrayList<>();
        // Both loads run without a sign-in and still reach the services. Because the fake answers
        // synchronously, the entries keep the order of the calls.
        leaderboards.loadMyTopScore("tutorial", (rank, name, score) -> entries.add(rank + " " + name + " " + score));
        leaderboards.loadLeaderScore("tutorial", (rank, name, score) -> entries.add(rank + " " + name + " " + score));
        assertEquals(Arrays.asList("my lb_tutorial", "top lb_tutorial"), services.calls);
        assertEquals(Arrays.asList("7 me 30", "1 leader 12"), entries);
    }
}
