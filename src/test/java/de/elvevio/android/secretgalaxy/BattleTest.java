/*
 * Runs end-to-end Robolectric tests of pirates and battles through MainActivity and the Screen
 * helper. tutorialWithStarmap activates the star map from the cargo and runs until a pirate
 * exists, while ambush starts the Ambush scenario from the scenario list. until polls a condition
 * between short settles of the app. particles reads the renderer through reflection to count the
 * particle systems a fight has added.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.gameengine.GameTextureView;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Enemies and battles, reached from the start as a user would: pirates of the tutorial and the
 * Ambush scenario spawn, move, are fought, and can destroy the player's ship.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class BattleTest {

    /**
     * The tests expect the pirate to spawn at SPAWN, move to ROCK (the sector named Rock) and head
     * back.
     */
    private static final HexagonCoord SPAWN = new HexagonCoord(3, 2);
    private static final HexagonCoord ROCK = new HexagonCoord(3, 1);

    @Before
    public void setUp() throws Exception {
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void pirateSpawnsMovesDayByDayAndShowsOnTheMap() {
        TheGame game = tutorialWithStarmap();
        Ship pirate = firstPirate(game);
        // At least 5 is needed, for example an elapsed time of 30000 divided by 6000 gives 5.
        assertTrue(game.getElapsedTime() / 6000 >= 5);

        // The pirate must reach ROCK within until's limit of 60 s.
        until(() -> pirate.getLocation().equals(ROCK));
        Screen.tapSector(ROCK.getX(), ROCK.getY());
        assertTrue(Screen.text(R.id.sector_detail).contains("Magpie (Pirate)"));

        until(() -> Screen.texts(Screen.launched()).contains("Pirates raided sector Rock"));
        // The poll may catch the pirate on its way back or after it arrives, so either state
        // passes.
        until(() -> SPAWN.equals(pirate.getCurrentDestination()) || pirate.getLocation().equals(SPAWN));
    }

    @Test
    public void goingToThePirateFightsItUntilItIsDestroyed() {
        TheGame game = tutorialWithStarmap();
        Ship pirate = firstPirate(game);
        until(() -> pirate.getLocation().equals(ROCK));
        Screen.tapSector(ROCK.getX(), ROCK.getY());
        // With a pirate in the selected sector, the button reads Fight instead of "Go to sector".
        assertEquals("Fight", Screen.text(R.id.goto_sector));
        // Credits are read before the fight so the reward can be checked as a difference.
        int credits = game.getPlayer().getCredits();
        Screen.click(R.id.goto_sector);
        // Particles appearing means the battle has started, and by then the player must be at
        // ROCK.
        until(() -> particles() > 0);
        assertEquals(ROCK, game.getPlayerLocation());
        until(() -> game.getShips(Ship.Type.PIRATE).count() == 0);

        // A destroyed pirate gives 40 credits, a score of 50, 5 EP and one neodym ore.
        assertEquals(credits + 40, game.getPlayer().getCredits());
        assertEquals(50, game.getPlayer().getScore());
        assertEquals(5, game.getPlayer().getEp());
        assertEquals(1, game.getPlayer().getInventory().getItemAmount("ore", "neodym"));
        assertTrue(game.getPlayerShipCondition() < 100);
        assertTrue(particles() >= 5);
        List<String> texts = Screen.texts(Screen.launched());
        assertTrue(texts.contains("Enemy ship destroyed"));
        assertTrue(texts.contains("Ship condition"));
        assertTrue(texts.contains(Integer.toString(game.getPlayerShipCondition())));
    }

    @Test
    public void pirateSectorCannotBeEnteredWithoutAWeapon() {
        TheGame game = ambush();
        Screen.tapSector(2, 0);
        assertTrue(Screen.text(R.id.sector_detail).contains("Magpie (Pirate)"));
        // Without a weapon the button for entering the pirate's sector is hidden.
        assertFalse(Screen.launched().findViewById(R.id.goto_sector).isShown());
        // A second tap on the same sector sets a course in CargoShipTest.toRock. Here the ship
        // must stay at (0, 0) with no destination.
        Screen.tapSector(2, 0);
        Screen.settle(2000);
        assertEquals(new HexagonCoord(0, 0), game.getPlayerLocation());
        assertNull(game.getPlayerShip().getCurrentDestination());

        Screen.tapSector(1, 0);
        assertEquals("Go to sector", Screen.text(R.id.goto_sector));
    }

    @Test
    public void destroyedShipEndsTheScenarioAsFailed() {
        ambush();
        // The first time the header leaves Cond=100, the game-over message must already be shown.
        until(() -> !Screen.text(R.id.ship_condition).equals("Cond=100"));
        assertEquals("Your ship was destroyed.", Screen.text(R.id.gameover_message));
        assertTrue(Screen.texts(Screen.launched()).contains("Ambush"));
    }

    @Test
    public void headerShowsEachChangeOfTheShipCondition() {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        TextView condition = activity.findViewById(R.id.ship_condition);
        assertEquals("Cond=100", condition.getText().toString());
        // 100 minus 30, kept at or above the minimum 0, gives 70, which the header shows with
        // three digits as Cond=070.
        game.decreasePlayerShipConditionWithMinimum(30, 0, "hit");
        Screen.settle(1500);
        assertEquals("Cond=070", condition.getText().toString());
        // The action at index 1 on Alpha's card at index 3 must bring the condition back to 100.
        game.doAction(game.getSectorById("Alpha").getCards().get(3).getActions()[1]);
        Screen.settle(1500);
        assertEquals("Cond=100", condition.getText().toString());
    }

    /** A new player's tutorial with the star map read, run until the first pirate has spawned. */
    private static TheGame tutorialWithStarmap() {
        MainActivity activity = Screen.launch();
        Screen.click(R.id.show_cargo);
        // Opens the Data category and then the Star map details, then activates the item.
        row(R.id.rv_categories, R.id.category, "Data").findViewById(R.id.category).performClick();
        Screen.settle(1500);
        row(R.id.rv_inventory, R.id.inventory_subtype, "Star map").findViewById(R.id.details_button).performClick();
        Screen.settle(1500);
        Screen.click(R.id.activate_item);
        TheGame game = activity.getCurrentGame();
        until(() -> game.getShips(Ship.Type.PIRATE).count() > 0);
        return game;
    }

    /** A returning player starts the Ambush scenario from the main menu. */
    private static TheGame ambush() {
        // A started tutorial lets the main menu open with the scenario list.
        new ProfileManager(RuntimeEnvironment.getApplication()).notifyStartedScenario("tutorial");
        Screen.launch();
        Screen.click(R.id.scenarios);
        row(R.id.rv_show_scenarios, R.id.title, "Ambush").findViewById(R.id.goto_briefing).performClick();
        Screen.settle(1500);
        Screen.click(R.id.start);
        Screen.waitFor(R.id.show_cargo);
        return Screen.launched().getCurrentGame();
    }

    private static Ship firstPirate(TheGame game) {
        // get() throws when no pirate exists, so callers wait for one first.
        return game.getShips(Ship.Type.PIRATE).findFirst().get();
    }

    private static View row(int list, int id, String text) {
        RecyclerView rv = (RecyclerView) Screen.waitFor(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // each position is scrolled to and given time to bind.
            rv.scrollToPosition(i);
            Screen.settle(100);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** Lets the app run until the condition holds, at most 60 s. */
    private static void until(BooleanSupplier condition) {
        // 240 polls of 250 ms allow at most 60 s. The last check turns a timeout into an assertion
        // failure.
        for (int i = 0; i < 240 && !condition.getAsBoolean(); i++) Screen.settle(250);
        assertTrue(condition.getAsBoolean());
    }

    /** The particle systems the galaxy map's renderer has been given. */
    private static int particles() {
        try {
            // renderer is a private field of GameTextureView, so it is made accessible before it
            // is read.
            Field renderer = GameTextureView.class.getDeclaredField("renderer");
            renderer.setAccessible(true);
            return ((GalaxyMapRenderer) renderer.get(Screen.launched().findViewById(R.id.textureView))).getParticleSystems().size();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
