/*
 * Drives MainActivity through Screen from the main menu into a scenario and checks both the views
 * and the game state behind them. Each test starts on fresh storage and seeds a returning player,
 * so the launch ends in the main menu rather than the tutorial. It then clicks through the
 * scenario menu, the briefing and the advantage chooser. The helpers card, briefing and advantage
 * wait for a RecyclerView, get the row's view holder and tap inside it. Screen keeps the launched
 * activity in static fields, so setUp must clear storage and tearDown must close the activity
 * before the next test launches.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.AdvantageManager.Advantage;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Scenario;

import java.util.Arrays;
import java.util.HashSet;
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
 * Choosing and starting a scenario through MainActivity: the scenario menu, buying with ICU, the
 * briefing, advantages, and saving and continuing a game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class ScenarioStartTest {

    @Before
    public void setUp() throws Exception {
        // Drops Paper's cached books and the EventBus default instance, so no profile, purchase or
        // saved game from an earlier test is read.
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys the launched activity so its game stops running; close does
        // nothing when no activity was launched.
        Screen.close();
    }

    @Test
    public void menuListsSortedScenariosWithBadgesAndOpensABriefing() {
        returningPlayer();
        // Stores a tutorial highscore of 120 before launch, so the tutorial card must show it as
        // "Highscore 120".
        new HighscoreManager().notifyHighscore("tutorial", 120);
        MainActivity activity = Screen.launch();
        Screen.click(R.id.scenarios);
        List<Scenario> list = activity.getScenarioManager().getScenarios();
        // Each scenario's prio must be at least the next one's, so the menu is sorted by
        // descending prio; with fewer than two scenarios the loop checks nothing.
        for (int i = 1; i < list.size(); i++) assertTrue(list.get(i - 1).getPrio() >= list.get(i).getPrio());
        assertEquals("Highscore 120", ((TextView) card("tutorial", R.id.my_highscore)).getText().toString());
        // Frontier must carry the new badge. Outpost shows the soon badge and neither its purchase
        // nor its briefing button.
        assertTrue(card("frontier", R.id.badge_new).isShown());
        assertTrue(card("outpost", R.id.badge_soon).isShown());
        assertFalse(card("outpost", R.id.purchase).isShown() || card("outpost", R.id.goto_briefing).isShown());
        card("tutorial", R.id.goto_briefing).performClick();
        Screen.waitFor(R.id.start);
        assertEquals("First Flight", Screen.text(R.id.title));
    }

    @Test
    public void buyingTakesIcuAndUnlocksOnlyWhenTheBalanceAllows() {
        ProfileManager profile = returningPlayer();
        // A new profile has 3 ICU (StartTest sees 3 on the main menu), so paying 2 leaves 1, below
        // frontier's price of 2, and its purchase button is disabled.
        profile.payWithIcu(2);
        MainActivity activity = Screen.launch();
        Screen.click(R.id.scenarios);
        assertEquals("2", ((TextView) card("frontier", R.id.price)).getText().toString());
        assertFalse(card("frontier", R.id.purchase).isEnabled());

        // Back to the main menu, so that the scenario menu is opened again and its cards read the
        // balance anew after addIcu.
        back(activity);
        // Raises the balance from 1 to 2, exactly frontier's price, which enables the purchase.
        profile.addIcu(1);
        Screen.click(R.id.scenarios);
        assertTrue(card("frontier", R.id.purchase).isEnabled());
        card("frontier", R.id.purchase).performClick();
        // After the purchase settles, the balance goes from 2 to 0 and the counter shows 0. The
        // card swaps its purchase button for the briefing button.
        Screen.settle(1500);
        assertEquals(0, profile.getIcu());
        assertEquals("0", Screen.text(R.id.icu));
        assertFalse(card("frontier", R.id.purchase).isShown());
        card("frontier", R.id.goto_briefing).performClick();
        Screen.waitFor(R.id.start);
        assertEquals("Frontier", Screen.text(R.id.title));
    }

    @Test
    public void briefingShowsTheScenarioAndStartBeginsANewGame() {
        returningPlayer();
        MainActivity activity = Screen.launch();
        briefing("tutorial");
        assertTrue(Screen.texts(activity).containsAll(Arrays.asList("First Flight", "Learn to fly, land, mine and trade.",
                "Ship: Scout", "Your highscore: 0")));
        assertNotNull(((ImageView) activity.findViewById(R.id.scenario_image)).getDrawable());
        assertTrue(activity.findViewById(R.id.ship_3d).isShown());
        // No tutorial game has been saved yet, so the briefing offers no continue button.
        assertFalse(activity.findViewById(R.id.continue_game).isShown());

        // The briefing must survive a recreation, as on a configuration change, before Start is
        // tapped.
        activity = Screen.recreate();
        assertEquals("First Flight", Screen.text(R.id.title));
        Screen.click(R.id.start);
        // land_here appears once the galaxy map of the new game is shown.
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        assertEquals("tutorial", game.getScenario().getId());
        // A new tutorial game puts the player at hex (0, 0) with 200 credits.
        assertEquals(new HexagonCoord(0, 0), game.getPlayer().getLocation());
        assertEquals(200, game.getPlayer().getCredits());
    }

    @Test
    public void advantagesAreChosenWithReputationOrIcuAndActiveInTheGame() {
        ProfileManager profile = returningPlayer();
        profile.addFoundArtifact("glowcoil");
        profile.addFoundArtifact("posivator");
        // Marks frontier as purchased without paying, so its card offers the briefing and the
        // profile still holds all 3 ICU for investing.
        new ScenarioManager(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getAssets()).addToPurchased("frontier");
        MainActivity activity = Screen.launch();
        briefing("frontier");
        // For frontier, Start opens the advantage chooser instead of the game.
        Screen.click(R.id.start);
        assertEquals(info(0, 0), Screen.text(R.id.advantages_info));
        List<String> texts = Screen.texts(activity);
        // Texts are read top to bottom, so the five after the first advantage's description are
        // its cost label and value (2), then the next row's description, its cost label and value
        // (2).
        int at = texts.indexOf("Ship speed +20%.");
        assertEquals(Arrays.asList("Cost:", "2", "50 credits for each discovered sector.", "Cost:", "2"), texts.subList(at + 1, at + 6));

        // The counters run (0, 0), then (2, 0) after two selections, then (2, 1) after investing
        // in row 2, then (3, 0) after selecting row 2, and finally (1, 2) after investing in row
        // 0.
        advantage(0, R.id.advantage_selected);
        advantage(1, R.id.advantage_selected);
        assertEquals(info(2, 0), Screen.text(R.id.advantages_info));
        advantage(2, R.id.advantage_invest);
        assertEquals(info(2, 1), Screen.text(R.id.advantages_info));
        advantage(2, R.id.advantage_selected);
        assertEquals(info(3, 0), Screen.text(R.id.advantages_info));
        advantage(0, R.id.advantage_invest);
        assertEquals(info(1, 2), Screen.text(R.id.advantages_info));
        // Leaving the chooser and pressing Start again must keep the earlier choices. Row 0's
        // invest button still carries the ICU icon, compared by the drawables' constant states
        // because each getDrawable call can return a different object.
        Screen.click(R.id.choose_advantages_back);
        Screen.click(R.id.start);
        RecyclerView list = (RecyclerView) Screen.waitFor(R.id.advantages_list);
        ImageView invested = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.advantage_invest);
        assertEquals(activity.getDrawable(R.mipmap.icu).getConstantState(), invested.getDrawable().getConstantState());

        // Once the game runs, the balance is 1, two below the 3 the profile started with. Only
        // ADDSPEED and TAXI_ADS are active.
        Screen.click(R.id.start_with_advantages);
        Screen.waitFor(R.id.land_here);
        assertEquals(1, profile.getIcu());
        assertEquals(new HashSet<>(Arrays.asList(Advantage.ADDSPEED, Advantage.TAXI_ADS)),
                activity.getCurrentGame().getGameData().getActiveAdvantages());
        // In the running game the advantages list shows the active advantages without any cost
        // labels.
        Screen.click(R.id.show_advantages);
        Screen.waitFor(R.id.advantages_list);
        texts = Screen.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("Ship speed +20%.", "Taxi ads bring more passengers.")));
        assertFalse(texts.contains("Cost:"));
    }

    @Test
    public void backOrPauseSavesAndContinueRestoresTheGame() {
        returningPlayer();
        MainActivity activity = Screen.launch();
        briefing("tutorial");
        Screen.click(R.id.start);
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        // Lets 7 s of real time pass; the game clock must reach at least 6000 ms.
        Screen.settle(7000);
        long saved = game.getElapsedTime();
        assertTrue(saved >= 6000);
        // Back leaves and saves the game, after which the continue button is offered.
        back(activity);
        Screen.click(R.id.continue_game);
        Screen.waitFor(R.id.land_here);
        // The restored clock must lie between the saved value and 4 s past it, so it resumes from
        // the save instead of starting again from 0.
        assertTrue(activity.getCurrentGame().getElapsedTime() - saved < 4000);
        assertTrue(activity.getCurrentGame().getElapsedTime() >= saved);

        Screen.settle(4000);
        saved = activity.getCurrentGame().getElapsedTime();
        // Closing and relaunching the activity checks that the save outlives the activity, not
        // just the game object held in memory.
        Screen.close();
        activity = Screen.launch();
        briefing("tutorial");
        Screen.click(R.id.continue_game);
        Screen.waitFor(R.id.land_here);
        assertTrue(activity.getCurrentGame().getElapsedTime() - saved < 4000);
        assertTrue(activity.getCurrentGame().getElapsedTime() >= saved);
        assertEquals(new HexagonCoord(0, 0), activity.getCurrentGame().getPlayer().getLocation());
        TheGame continued = activity.getCurrentGame();
        // With both speed advantages on, flying to hex (1, 0) must turn the ship at twice the ship
        // manager's travel speed, within 0.001.
        continued.getGameData().activateAdvantage(Advantage.ADDSPEED);
        continued.getGameData().activateAdvantage(Advantage.ADDSPEED2);
        Screen.tapSector(1, 0);
        Screen.waitFor(R.id.goto_sector).performClick();
        assertEquals(2 * continued.getShipManager().travelSpeed(continued.getPlayerShip()),
                continued.getPlayerShip().getShipMovement().getRotationSpeed(), 0.001f);
    }

    @Test
    public void comingBackToTheAppKeepsTheRunningGame() {
        returningPlayer();
        MainActivity activity = Screen.launch();
        briefing("tutorial");
        Screen.click(R.id.start);
        Screen.waitFor(R.id.land_here);
        // Pause, stop, restart, start and resume, as the home key and a return do. Afterwards the
        // game view must be shown and the main menu's scenarios button must not be in the view
        // hierarchy.
        Screen.toBackgroundAndBack();
        assertTrue(activity.findViewById(R.id.land_here).isShown());
        assertTrue(activity.findViewById(R.id.scenarios) == null);
    }

    /**
     * Starting the tutorial in the profile makes the next launch open the main menu. The same
     * profile object is returned so tests can change its ICU and artifacts.
     */
    private static ProfileManager returningPlayer() {
        ProfileManager profile = new ProfileManager(RuntimeEnvironment.getApplication());
        profile.init();
        profile.notifyStartedScenario("tutorial");
        return profile;
    }

    /** The view of a scenario's card in the scenario menu, scrolled into sight. */
    private static View card(String scenario, int id) {
        RecyclerView list = (RecyclerView) Screen.waitFor(R.id.rv_show_scenarios);
        ScenarioManager scenarios = Screen.launched().getScenarioManager();
        // The adapter position is the scenario's index in the sorted list. Scrolling there and
        // settling 300 ms lets the RecyclerView lay out that row, because
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        int at = scenarios.getScenarios().indexOf(scenarios.findScenario(scenario));
        list.scrollToPosition(at);
        Screen.settle(300);
        return list.findViewHolderForAdapterPosition(at).itemView.findViewById(id);
    }

    /** From the main menu through the scenario menu to the scenario's briefing with its start shown. */
    private static void briefing(String scenario) {
        Screen.click(R.id.scenarios);
        card(scenario, R.id.goto_briefing).performClick();
        Screen.waitFor(R.id.start);
    }

    /**
     * Builds the chooser's counter text; info(2, 1) gives "Reputation points and ICU (2/3), 1/3
     * Coins".
     */
    private static String info(int points, int coins) {
        return "Reputation points and ICU (" + points + "/3), " + coins + "/3 Coins";
    }

    /** Taps a select or invest button of the advantages chooser's row. */
    private static void advantage(int position, int id) {
        RecyclerView list = (RecyclerView) Screen.waitFor(R.id.advantages_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // The 1000 ms settle lets the chooser update its counter before the next assert reads it.
        Screen.settle(1000);
    }

    /** Presses and releases the back key as a device does. */
    private static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Passing the activity makes it Screen's current one, so later waits and frames act on it.
        Screen.settle(activity, 1500);
    }
}
