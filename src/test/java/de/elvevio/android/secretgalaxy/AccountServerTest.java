/*
 * Runs Robolectric UI tests for the requests to the account server: the main menu news, creating
 * and updating a profile on the profile screen, failure reports from request items when replies
 * are bad, and the high-score list on the scenario briefing. setUp starts a local AccountServer,
 * passes its URL through a system property, resets storage, marks the tutorial as started and
 * launches MainActivity, then waits for the scenarios button. tearDown closes the screen before it
 * stops the server.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import accountserver.AccountServer;

import de.elvevio.android.secretgalaxy.account.requestqueue.CreateProfileQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.GetLeaderScoresQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.GetLeaderboardQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.GetMyAndTopScoresQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.GetProfileQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.ScoreQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.UpdateProfileQueueItem;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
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

/** The jobs that talk to the account server, through the screens, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class AccountServerTest {

    private AccountServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer().start();
        // Set before Screen.launch so the activity created afterwards can use this server's
        // address.
        System.setProperty("accountserver.url", server.url());
        // The static locale outlives a single test. Resetting it from Locale.getDefault lets the
        // de qualifier of one test produce German text.
        LocalizationUtil.locale = Locale.getDefault();
        Screen.freshStorage();
        new ProfileManager(RuntimeEnvironment.getApplication()).notifyStartedScenario("tutorial");
        activity = Screen.launch();
        Screen.waitFor(R.id.scenarios);
    }

    @After
    public void tearDown() {
        Screen.close();
        server.stop();
    }

    @Test
    @Config(qualifiers = "de-w800dp-h450dp-land-mdpi")
    public void mainMenuShowsTheNewsInTheDevicesLanguage() {
        // These German strings are expected because the de qualifier sets the device language.
        assertEquals("Willkommen, Pilot!", Screen.text(R.id.news_title));
        assertEquals("Neue Sektoren wurden kartiert. Flieg los und finde sie.", Screen.text(R.id.news_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_news).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.news_image)).getDrawable());
    }

    @Test
    public void profileScreenCreatesAndUpdatesTheProfile() throws Exception {
        Screen.click(R.id.edit_profile);
        ((EditText) activity.findViewById(R.id.nickname)).setText("Nova");
        Screen.click(R.id.create_profile);
        // The server rejects "Nova", and the status shows "Error: " followed by the server's error
        // key.
        assertEquals("Error: nickname_invalid", Screen.text(R.id.status));

        // One step right from the initial avatar selects human_f_01, which the ProfileManager then
        // reports.
        Screen.click(R.id.avatar_right);
        ((EditText) activity.findViewById(R.id.nickname)).setText("Nova Rider");
        Screen.click(R.id.create_profile);
        assertEquals("Success", Screen.text(R.id.status));
        ProfileManager profile = new ProfileManager(activity);
        assertEquals("human_f_01", profile.getAvatar());

        Screen.click(R.id.cancel_profile);
        assertEquals("Nova Rider", Screen.text(R.id.profile));
        Screen.click(R.id.edit_profile);
        ((EditText) activity.findViewById(R.id.nickname)).setText("Nova Queen");
        Screen.click(R.id.update_profile);
        assertEquals("Success", Screen.text(R.id.status));
        // Creating the new name directly on the server now fails, which shows that the update
        // reached the server.
        assertTrue(server.answer("/ws/create", "username=Nova+Queen").contains("error"));
        Screen.click(R.id.cancel_profile);
        assertEquals("Nova Queen", Screen.text(R.id.profile));

        Screen.click(R.id.edit_profile);
        ((EditText) activity.findViewById(R.id.nickname)).setText("Nova Prime");
        // Clicks update and then cancels at once. The settle that follows lets the pending request
        // finish, and the profile label must still show the new name.
        activity.findViewById(R.id.update_profile).performClick();
        activity.findViewById(R.id.cancel_profile).performClick();
        Screen.settle(1500);
        assertEquals("Nova Prime", Screen.text(R.id.profile));

        // With the server down, the status carries the name of a Volley error class after "Error:
        // ".
        server.stop();
        Screen.click(R.id.edit_profile);
        Screen.click(R.id.update_profile);
        assertTrue(Screen.text(R.id.status).startsWith("Error: com.android.volley."));
    }

    @Test
    public void malformedRepliesAndEmptyScoreListsAreReportedAsFailures() {
        List<String> failures = new ArrayList<>();
        // Each item gets a reply it cannot use: missing fields, non-JSON text, an empty object or
        // an empty string. It must report "unknown" to its failure callback and never call the
        // success callback.
        new CreateProfileQueueItem("Nova", "none", "d", "", null, (key, id, nick) -> fail(), failures::add).onSuccess("{\"accountname\":\"Nova\"}");
        new UpdateProfileQueueItem("k", "Nova", "none", "", null, (key, id, nick) -> fail(), failures::add).onSuccess("oops");
        new GetProfileQueueItem("Nova", "k", 1, (key, id, nick) -> fail(), failures::add).onSuccess("{\"accountname\":\"Nova\",\"registrationKey\":\"k\"}");
        new GetLeaderboardQueueItem("score_tutorial", 3, entries -> fail(), failures::add).onSuccess("{}");
        new GetLeaderScoresQueueItem(entries -> fail(), failures::add).onSuccess("oops");
        new GetMyAndTopScoresQueueItem("Nova", "score_tutorial", entries -> fail(), failures::add).onSuccess("");
        // Six failures arrive in the order of the calls above, one per item.
        assertEquals(List.of("unknown", "unknown", "unknown", "unknown", "unknown", "unknown"), failures);
    }

    @Test
    public void briefingListsTheTopScoresFromTheServer() throws Exception {
        // seedProfile creates each profile on the server directly and returns its registrationKey
        // for the score posts.
        String orion = seedProfile("Orion7"), vega = seedProfile("Vega42");
        server.answer("/ws/score", new ScoreQueueItem(orion, "Orion7", "score_tutorial", 300, "", "d1").params());
        // Orion7's lower second score of 120 does not replace 300 in the list shown below.
        server.answer("/ws/score", new ScoreQueueItem(orion, "Orion7", "score_tutorial", 120, "", "d1").params());
        server.answer("/ws/score", new ScoreQueueItem(vega, "Vega42", "score_tutorial", 250, "", "d2").params());

        Screen.click(R.id.scenarios);
        ScenarioManager scenarios = activity.getScenarioManager();
        // The tutorial's position in the scenario list decides which bound row's briefing button
        // gets clicked.
        int at = scenarios.getScenarios().indexOf(scenarios.findScenario("tutorial"));
        RecyclerView list = activity.findViewById(R.id.rv_show_scenarios);
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.goto_briefing).performClick();
        Screen.settle(2000);
        // The device's own profile posted no score, so its highscore reads 0.
        assertEquals("1. Orion7 300\n2. Vega42 250\nYour highscore: 0", Screen.text(R.id.scenario_highscores));
    }

    private String seedProfile(String nickname) throws Exception {
        // Only params() is used here. The callbacks are null because onSuccess is never called.
        String params = new CreateProfileQueueItem(nickname, "none", "d", "", null, null, null).params();
        return new JSONObject(server.answer("/ws/create", params)).getString("registrationKey");
    }
}
