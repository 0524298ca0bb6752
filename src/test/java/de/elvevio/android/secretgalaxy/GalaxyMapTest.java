/*
 * Drives the tutorial game through the real MainActivity under Robolectric, tapping hexes and
 * buttons through Screen and then checking both the on-screen texts and the TheGame model behind
 * them. Each test starts from fresh storage and closes the screen afterwards. The helpers travel,
 * arrive and settleUntilDay move game time forward in 500 ms steps of settled looper time until
 * the ship reaches a hex or a given day has passed.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Objective;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.tools.Util;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Playing on the galaxy map of the tutorial: travel and reveal, time and events, the advisor,
 * searching at a map marker, landing and cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class GalaxyMapTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each launch, so every test launches without stored data from an earlier one.
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        // Pairs with freshStorage: whatever a test opened through Screen is closed before the next
        // test starts.
        Screen.close();
    }

    /** Taps the hex twice (detail, then travel) and lets the ship fly there. */
    private static TheGame travel(int x, int y) {
        Screen.tapSector(x, y);
        Screen.tapSector(x, y);
        return arrive(x, y);
    }

    private static TheGame arrive(int x, int y) {
        // Takes the game from the launched activity, so the helper works from any test without a
        // game being passed in.
        TheGame game = Screen.launched().getCurrentGame();
        // Polls at most 20 times, 500 ms each, giving a flight up to 10 s of settled time; the
        // loop stops once the location equals the target, and if it never does the game is still
        // returned and the caller's own assertion fails.
        for (int i = 0; i < 20 && !game.getPlayerLocation().equals(new HexagonCoord(x, y)); i++) Screen.settle(500);
        return game;
    }

    private static void settleUntilDay(TheGame game, int day) {
        while (game.getElapsedTime() < day * 6000L) Screen.settle(500);
        // The extra second lets views such as the round label and the event list catch up after
        // the day changes.
        Screen.settle(1000);
    }

    @Test
    public void shipFliesAlongThePathAndRevealsSectors() throws Exception {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        HexagonCoord unknown = new HexagonCoord(1, 0);
        // The hex starts hidden, so its detail panel names it only as unknown until the ship has
        // been there.
        assertFalse(game.isSectorVisible(unknown));
        Screen.tapSector(1, 0);
        assertEquals("Unknown sector", Screen.text(R.id.sector_name));
        assertEquals("Go to sector", Screen.text(R.id.goto_sector));

        travel(1, 0);
        // Flying into the hex makes it visible, and its detail then shows the real type instead of
        // the placeholder.
        assertTrue(game.isSectorVisible(unknown));
        assertEquals("Empty", Screen.text(R.id.sector_name));
        Screen.tapSector(1, 1);
        assertEquals("Kepler", Screen.text(R.id.sector_name));
        // Here the second step is the detail panel's goto button instead of a second tap on the
        // hex; arrive only waits for the flight.
        Screen.click(R.id.goto_sector);
        assertEquals(new HexagonCoord(1, 1), arrive(1, 1).getPlayerLocation());
        assertTrue(Screen.waitFor(R.id.land_here).isShown());
        // Writes a screenshot of the Kepler sector under target/galaxymap.
        Screen.png(activity, new File("target/galaxymap/kepler.png"));
    }

    @Test
    public void daysPassWithEventsSpawnsAndOutdatedEntries() {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        // The round label shows year and day, and the game starts at day 0 of 2420.
        assertEquals("T=2420+00", Screen.text(R.id.round));
        settleUntilDay(game, 3);
        assertEquals("T=2420+03", Screen.text(R.id.round));
        // By day 3 the trade convoy event is listed and credits stand at 225, while no pirate has
        // spawned yet.
        assertTrue(Screen.texts(activity).contains("Trade convoy"));
        assertEquals(225, game.getPlayer().getCredits());
        assertEquals(0, game.getShips(Ship.Type.PIRATE).count());

        settleUntilDay(game, 6);
        assertEquals(1, game.getShips(Ship.Type.PIRATE).count());
        // By day 6 one pirate has spawned and the displayed events are empty, so the convoy entry
        // has been dropped as outdated.
        assertTrue(game.getGameData().getDisplayedEvents().isEmpty());
        assertFalse(Screen.texts(activity).contains("Trade convoy"));

        game.getScenario().setObjective(Util.getGson().fromJson("{\"type\":\"infinite\"}", Objective.class));
        // Adds exactly enough time to stand 2000 ms before day 100: 100 * 6000 - 2000 = 598000 ms
        // minus what has already elapsed; settleUntilDay then crosses the boundary in normal 500
        // ms steps.
        game.addElapsedTime(100 * 6000L - 2000 - game.getElapsedTime());
        settleUntilDay(game, 100);
        // A year has 100 days, so day 100 shows as 2421+00; by then a second pirate has spawned.
        assertEquals("T=2421+00", Screen.text(R.id.round));
        assertEquals(2, game.getShips(Ship.Type.PIRATE).count());
    }

    @Test
    public void adviceAppearsMinimizesAndReopens() {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        // Two seconds of settled time are enough for the first advice to appear.
        Screen.settle(2000);
        assertTrue(Screen.text(R.id.advice).startsWith("Time runs"));
        Screen.click(R.id.got_it);
        // Got it minimizes the advisor: its content hides while the small image stays, and tapping
        // that image reopens the advice and hides the small image again.
        assertFalse(activity.findViewById(R.id.content).isShown());
        Screen.click(R.id.image_small);
        assertTrue(Screen.text(R.id.advice).startsWith("Time runs"));
        assertFalse(activity.findViewById(R.id.image_small).isShown());

        Screen.click(R.id.land_here);
        // Landing switches the advice to the trade hall text.
        assertEquals("The trade hall sells equipment and buys ore.", Screen.text(R.id.advice));
    }

    @Test
    public void searchHereFindsTheCacheOfABoughtMap() {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        travel(1, 0);
        TheGame game = travel(1, 1);
        Screen.click(R.id.land_here);
        // On Kepler, the second action of the fourth point of interest buys the map, leaving 185
        // credits.
        Screen.click(R.id.poi4);
        Screen.click(R.id.action2);
        assertEquals(185, game.getPlayer().getCredits());
        Screen.click(R.id.show_galaxy_map);

        // Searching at the bought map's marker back on the galaxy map yields 4 prefabricated
        // parts, removes the marker and hides the search button.
        Screen.click(R.id.search_here);
        assertEquals(4, game.getPlayer().getInventory().getItemAmount("material", "prefabricated_parts"));
        assertTrue(game.getGameData().getMapMarkers().isEmpty());
        assertFalse(activity.findViewById(R.id.search_here).isShown());
        assertTrue(Screen.texts(activity).contains("Search successful"));
    }

    @Test
    public void cardsTypeOneDescriptionAtATimeAndStayWhenAnActionLeadsNowhere() {
        MainActivity activity = Screen.launch();
        // Lands at the start sector without travelling first.
        Screen.click(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        Screen.waitFor(R.id.action3).performClick();
        // Advances the main looper in 20 ms ticks instead of settling, so card text is still being
        // typed between clicks; five ticks are 100 ms.
        for (int tick = 0; tick < 5; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        activity.findViewById(R.id.action3).performClick();
        for (int tick = 0; tick < 10; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // After ten more ticks (200 ms) the docking bay card shows at most 11 characters of its
        // description.
        assertEquals("Docking bay", Screen.text(R.id.card_name));
        assertTrue(Screen.text(R.id.card_description).length() <= 11);

        Screen.click(R.id.action3);
        Sector alpha = game.getSectorById("Alpha");
        Action story = game.findCardInSector(alpha, "a_bar").getActions()[2];
        // Edits the bar card's third action in the live sector data; with no next card id the
        // click stays on the bar, and action2 then reads "Back to the dock".
        story.setNextCardId(null);
        Screen.click(R.id.action2);
        assertEquals("Back to the dock", Screen.text(R.id.action2));
        // A next card id that names no card also leaves the bar card in place.
        game.findCardInSector(alpha, "a_bar").getActions()[2].setNextCardId("nowhere");
        Screen.click(R.id.action2);
        assertEquals("Bar", Screen.text(R.id.card_name));
    }

    @Test
    public void landingShowsCardsWhoseActionsApplyAndLeadOn() {
        MainActivity activity = Screen.launch();
        Screen.click(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        // Landing opens the docking bay, whose fourth action leads back to the ship.
        assertEquals("Docking bay", Screen.text(R.id.card_name));
        assertEquals("Back to ship", Screen.text(R.id.action4));
        Screen.click(R.id.action3);
        assertEquals("Bar", Screen.text(R.id.card_name));
        Screen.click(R.id.action2);
        // The second bar action adds 10 to the score.
        assertEquals(10, game.getPlayer().getScore());
        Screen.click(R.id.action3);
        Screen.click(R.id.action1);
        assertEquals("Docking bay", Screen.text(R.id.card_name));
        // The round through the bar ends back in the docking bay with credits at 170 and 3
        // prefabricated parts.
        assertEquals(170, game.getPlayer().getCredits());
        assertEquals(3, game.getPlayer().getInventory().getItemAmount("material", "prefabricated_parts"));
        Screen.click(R.id.leave);

        travel(1, 0);
        travel(1, 1);
        Screen.click(R.id.land_here);
        // Kepler lists the spaceport, market and excavation points but not the research lab.
        List<String> texts = Screen.texts(activity);
        assertTrue(texts.containsAll(List.of("Spaceport", "Market", "Excavation")));
        assertFalse(texts.contains("Research lab"));
        Screen.click(R.id.poi4);
        Button help = (Button) Screen.waitFor(R.id.action1);
        // The excavation's help action stays disabled while the requirement of one mining laser is
        // unmet, and its label ends with that requirement.
        assertFalse(help.isEnabled());
        assertEquals("Help digging, Requires Mining laser(Equipment)x1", help.getText().toString());
        Screen.click(R.id.leave);
        // Leaving a point of interest returns to the list of points rather than to the galaxy map.
        assertTrue(Screen.waitFor(R.id.poi1).isShown());
    }
}
