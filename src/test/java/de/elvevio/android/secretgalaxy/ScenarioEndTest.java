/*
 * Plays the tutorial through MainActivity with a local AccountServer whose url is handed over in
 * the accountserver.url system property. Before each start the tutorial's objective is replaced by
 * one parsed from JSON, and the tests check how it fills the header's progress ring and ends the
 * game, which messages failures show, where a solved score goes, and when a review is requested.
 * The helpers hold the moves: returningPlayerStarts leads from the menu into a game, travel taps a
 * sector and waits for arrival, dayPassed waits on elapsed game time.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import accountserver.AccountServer;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import de.elvevio.android.secretgalaxy.account.requestqueue.CreateProfileQueueItem;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Objective;
import de.elvevio.android.tools.Util;

import io.paperdb.Paper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The end of the tutorial, reached through MainActivity: each kind of objective in the header's ring,
 * the failures, the score on the briefing with the found artifacts, and the review request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class ScenarioEndTest {

    /**
     * Solved by the a_story start action, which landing and then choosing action3 and action2
     * reach in the tutorial.
     */
    private static final String STORY = "{\"type\":\"trigger\",\"trigger\":{\"type\":\"START_ACTION\",\"value\":\"a_story\"}}";
    private AccountServer server;
    private ProfileManager profile;

    @Before
    public void setUp() throws Exception {
        // The server is started before its url is read, and before storage is reset and the
        // profile built.
        server = new AccountServer().start();
        System.setProperty("accountserver.url", server.url());
        Screen.freshStorage();
        profile = new ProfileManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Screen.close();
        server.stop();
    }

    @Test
    public void objectivesAreFollowedInTheRingAndEndTheScenarioSolved() {
        MainActivity activity = returningPlayerStarts("{\"type\":\"infinite\"}");
        // An infinite objective shows no ring and still runs after a day; back, pressed and
        // released, leaves the game so start can begin it again.
        dayPassed(1);
        assertFalse(activity.findViewById(R.id.circular_progress).isShown());
        assertFalse(activity.getCurrentGame().isTerminated());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        start(activity, STORY);
        Screen.click(R.id.land_here);
        Screen.click(R.id.action3);
        Screen.click(R.id.action2);
        solved();

        start(activity, "{\"type\":\"item\",\"itemType\":\"material\",\"subtype\":\"prefabricated_parts\",\"amount\":3}");
        Screen.click(R.id.land_here);
        // After landing the ring stands at 2 of 3 parts, about 0.67.
        assertEquals(2 / 3.0, ring(activity), 0.01);
        Screen.click(R.id.action3);
        Screen.click(R.id.action1);
        solved();

        start(activity, "{\"type\":\"time\",\"stardays\":10}");
        // dayPassed takes absolute days, so the later dayPassed(9) means nine days in total: the
        // ring reads 9 / 10 = 0.9 and only then shows the Almost done! hint.
        dayPassed(1);
        assertEquals(0.1, ring(activity), 0.01);
        assertFalse(Screen.texts(activity).contains("Almost done!"));
        dayPassed(9);
        assertEquals(0.9, ring(activity), 0.01);
        assertTrue(Screen.texts(activity).contains("Almost done!"));
        solved();
    }

    @Test
    public void failuresEndTheScenarioWithTheirMessage() {
        MainActivity activity = returningPlayerStarts("{\"type\":\"infinite\"}");
        Screen.click(R.id.land_here);
        Screen.click(R.id.action3);
        assertEquals("Start a brawl", Screen.text(R.id.action4));
        // The brawl ends the game with score 0; a start from the game-over screen then runs a new
        // game in which the scout at condition 1 is destroyed within three moves, and neither
        // failure adds XP.
        Screen.click(R.id.action4);
        assertEquals("Station security arrested you.", Screen.text(R.id.gameover_message));
        assertEquals("Last score: 0", Screen.text(R.id.gameover_score));

        Screen.click(R.id.start);
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        game.getPlayer().getInventory().find("ship", "scout").setCondition(1);
        travel(1, 0);
        travel(2, 1);
        travel(3, 1);
        assertEquals("Your ship was destroyed.", Screen.text(R.id.gameover_message));
        assertEquals(0, profile.getXp());
    }

    @Test
    public void scoreGoesToProfileHighscoresAndServerWithTheFoundArtifacts() throws Exception {
        // Registers Nova on the server through /ws/create and keeps the returned registrationKey,
        // so the later highscore list can name the player.
        String params = new CreateProfileQueueItem("Nova", "none", "device-1", "", null, null, null).params();
        profile.setKey(new JSONObject(server.answer("/ws/create", params)).getString("registrationKey"));
        profile.setNickname("Nova");
        MainActivity activity = returningPlayerStarts("{\"type\":\"ep\",\"ep\":5}");
        // ICU is read once the game runs, so the +20 reward is measured from here.
        int icu = profile.getIcu();
        travel(1, 0);
        travel(1, 1);
        Screen.click(R.id.land_here);
        Screen.click(R.id.poi4);
        Screen.waitFor(R.id.action4).performClick();
        // shown polls for the +20 text; the ep objective of 5 is then solved with score 200, which
        // brings 200 XP, level 2, the highscore and the found glowcoil.
        assertTrue(shown(activity, "+20"));
        assertEquals("Scenario solved!", Screen.text(R.id.gameover_message));
        assertEquals("Last score: 200", Screen.text(R.id.gameover_score));
        assertEquals(200, profile.getXp());
        assertEquals(2, profile.calcLevel());
        assertEquals(icu + 20, profile.getIcu());
        assertEquals(200, new HighscoreManager().getMyHighscore("tutorial"));
        assertTrue(profile.getFoundArtifacts().contains("glowcoil"));
        // After 2000 ms the server's list must be shown and XP must still be 200, so the score was
        // counted once.
        Screen.settle(2000);
        assertEquals("1. Nova 200\nYour highscore: 200", Screen.text(R.id.scenario_highscores));
        assertEquals(200, profile.getXp());

        // A start with advantages, left at once by back, changes neither XP nor ICU.
        Screen.click(R.id.start);
        Screen.click(R.id.start_with_advantages);
        Screen.waitFor(R.id.land_here);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screen.waitFor(R.id.continue_game);
        assertEquals(200, profile.getXp());
        assertEquals(icu + 20, profile.getIcu());
    }

    @Test
    @Config(shadows = ReviewRequests.class, instrumentedPackages = "com.google.android.play.core.review")
    public void scoresOverAHundredRequestTheReviewUntilItIsShown() {
        ReviewRequests.count = 0;
        // With no started scenario in the profile this launch ends on the tutorial's map, so the
        // objective is set on the running game's scenario.
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        activity.getCurrentGame().getScenario().setObjective(objective(STORY));
        // Each of two games scores 210, more than 100, and makes one review request;
        // please_review_shown stays false, so the second game asks again.
        for (int game = 1; game <= 2; game++) {
            Screen.click(R.id.land_here);
            Screen.click(R.id.action3);
            Screen.click(R.id.action2);
            assertEquals("Last score: 210", Screen.text(R.id.gameover_score));
            assertEquals(game, ReviewRequests.count);
            assertFalse(Paper.book().read("please_review_shown", false));
            if (game == 1) Screen.click(R.id.start);
        }
    }

    /** Counts the review requests made through the review stand-in, which lets each one fail. */
    @Implements(ReviewManagerFactory.class)
    public static class ReviewRequests {
        static int count;

        @Implementation
        protected static ReviewManager create(Context context) {
            count++;
            // Shadow.directlyOn runs the real create, so only the counting is added.
            return Shadow.directlyOn(ReviewManagerFactory.class, "create", ClassParameter.from(Context.class, context));
        }
    }

    private MainActivity returningPlayerStarts(String objective) {
        profile.notifyStartedScenario("tutorial");
        MainActivity activity = Screen.launch();
        Screen.click(R.id.scenarios);
        Screen.click(R.id.goto_briefing);
        start(activity, objective);
        return activity;
    }

    /** Gives the tutorial the objective and starts it from its briefing. */
    private static void start(MainActivity activity, String objective) {
        // The objective is set on the scenario found through ScenarioManager before start is
        // clicked, so the new game takes it; show_options appearing marks the map as ready.
        activity.getScenarioManager().findScenario("tutorial").setObjective(objective(objective));
        Screen.click(R.id.start);
        Screen.waitFor(R.id.show_options);
    }

    private static Objective objective(String json) {
        return Util.getGson().fromJson(json, Objective.class);
    }

    private static void solved() {
        assertEquals("Scenario solved!", Screen.text(R.id.gameover_message));
    }

    private static boolean shown(MainActivity activity, String text) {
        // Polls at most 50 times, 100 ms apart, then checks once more and returns that result.
        for (int i = 0; i < 50 && !Screen.texts(activity).contains(text); i++) Screen.settle(100);
        return Screen.texts(activity).contains(text);
    }

    private static void dayPassed(int day) {
        // A day is 6000 units of elapsed game time, plus a 500 margin: day 9 waits for 54500, so
        // day counts are totals from the start, not steps.
        TheGame game = Screen.launched().getCurrentGame();
        while (game.getElapsedTime() < day * 6000 + 500) Screen.settle(200);
    }

    private static double ring(MainActivity activity) {
        View ring = activity.findViewById(R.id.circular_progress);
        assertTrue(ring.isShown());
        // The ring must be visible before its private current value is read.
        return ReflectionHelpers.getField(ring, "current");
    }

    private static void travel(int x, int y) {
        TheGame game = Screen.launched().getCurrentGame();
        // The sector is tapped twice, then arrival at (x, y) is polled up to 20 times, 500 ms
        // apart.
        Screen.tapSector(x, y);
        Screen.tapSector(x, y);
        for (int i = 0; i < 20 && !game.getPlayerLocation().equals(new HexagonCoord(x, y)); i++) Screen.settle(500);
    }
}
