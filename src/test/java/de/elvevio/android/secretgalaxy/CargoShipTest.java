/*
 * Runs end-to-end Robolectric tests of the cargo and ship screens through MainActivity and the
 * Screen helper, plus direct calls to TheGame.doAction and ShipBehaviour.act. The tests act as a
 * user would: they open categories and item details, activate items, buy from shops and tap map
 * sectors. The helpers open, details and buy locate list rows by their visible text through row,
 * which scrolls so each row is bound. toRock is the shared route to the Rock asteroid with a
 * mining laser, and until polls between settles for up to 90 s.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.secretgalaxy.model.ShipBehaviour;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cargo and ship screens through MainActivity: cargo lists and details, items activated where
 * the ship is, mining by card and by plant, and the ship's slots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class CargoShipTest {

    @Before
    public void setUp() throws Exception {
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void cargoShowsCategoriesEntriesStorageAndDetails() {
        MainActivity activity = Screen.launch();
        Screen.click(R.id.land_here);
        Screen.click(R.id.action2);
        // Embarks one business traveller from the waiting list that Alpha's second action shows.
        row(R.id.waiting_passengers, R.id.passenger_subtype, "Business traveller").findViewById(R.id.embark_button).performClick();
        Screen.settle(1500);
        Screen.click(R.id.show_cargo);
        // After embarking, storage reads 2 of 10 and the progress bar mirrors both numbers.
        assertEquals("Storage 2/10", Screen.text(R.id.storageIndicator));
        ProgressBar indicator = activity.findViewById(R.id.indicator);
        assertEquals(10, indicator.getMax());
        assertEquals(2, indicator.getProgress());
        // A category with no entries is disabled and drawn in grey.
        assertFalse(category("Artifacts").isEnabled());
        assertEquals(activity.getColor(R.color.grey), category("Artifacts").getCurrentTextColor());

        open("Persons");
        View passenger = row(R.id.rv_inventory, R.id.inventory_subtype, "Business traveller");
        // A passenger row shows its count, its type and an arrow before its destination, and it
        // shows no condition.
        assertShown(passenger, "1x", "Passenger", "\u2192Kepler");
        assertFalse(passenger.findViewById(R.id.inventory_condition).isShown());

        open("Tools");
        details("Scientific probe");
        assertEquals("Probe", Screen.text(R.id.type));
        assertEquals("Gathers scientific data on a sector.", Screen.text(R.id.description));
        // At the start location the probe can be activated.
        assertTrue(shown(R.id.activate_item));
        Screen.click(R.id.close_details);
        assertFalse(shown(R.id.item_detail_window));
    }

    @Test
    public void actionsKeepToAFullHoldAScenarioWithoutEventsAndABehavioursInterval() {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        // Three ore fit, then one container is removed. The fourth ore does not enter the now full
        // hold, so the amount stays at 3.
        game.doAction(Action.newAddAction("ore", "iron", 3));
        game.doAction(Action.newRemoveAction("container", "default", 1));
        game.doAction(Action.newAddAction("ore", "iron", 1));
        assertEquals(3, game.getPlayer().getInventory().getItemAmount("ore", "iron"));

        // With no events, a trigger action still pays its 50 credits.
        game.getScenario().setEvents(null);
        Action trigger = Action.newTriggerEventAction("none");
        trigger.setCredits(50);
        int credits = game.getPlayer().getCredits();
        game.doAction(trigger);
        assertEquals(credits + 50, game.getPlayer().getCredits());

        credits = game.getPlayer().getCredits();
        // Fires every 5 s for at most 2 actions. 60 frames of 0.1 s give 6 s, one action and 10
        // credits; 50 more frames reach 11 s, a second action and 20 credits.
        ShipBehaviour behaviour = new ShipBehaviour();
        behaviour.setActions(List.of(Action.newCreditsAction(10)));
        behaviour.setActionInterval(5f);
        behaviour.setActionsTodo(2);
        for (int frame = 0; frame < 60; frame++) behaviour.act(game.getPlayerShip(), game, 0.1f);
        assertEquals(credits + 10, game.getPlayer().getCredits());
        for (int frame = 0; frame < 50; frame++) behaviour.act(game.getPlayerShip(), game, 0.1f);
        assertEquals(credits + 20, game.getPlayer().getCredits());
    }

    @Test
    public void blueprintPrintsWhileItsPartsLastAndTheKitWaitsForAnAsteroid() {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        Screen.click(R.id.show_cargo);
        open("Tools");
        details("Mining plant");
        // The mining plant cannot be activated here. It needs an asteroid, which
        // miningCardAndMiningPlantYieldOreIntoTheCargo reaches.
        assertFalse(shown(R.id.activate_item));

        open("Data");
        details("Standard container");
        // Activating the container blueprint uses up the prefabricated parts and adds a second
        // Standard container to the Ship category. Without parts it cannot be activated again.
        Screen.click(R.id.activate_item);
        assertEquals(0, game.getPlayer().getInventory().getItemAmount("material", "prefabricated_parts"));
        open("Ship");
        assertShown(row(R.id.rv_inventory, R.id.inventory_subtype, "Standard container"), "2x");
        open("Data");
        details("Standard container");
        assertFalse(shown(R.id.activate_item));
    }

    @Test
    public void starmapChartsTheMapAndTheShredocryptDecryptsOverDays() throws Exception {
        MainActivity activity = Screen.launch();
        Screen.waitFor(R.id.land_here);
        TheGame game = activity.getCurrentGame();
        Screen.click(R.id.land_here);
        Screen.click(R.id.action1);
        buy("Shredocrypt");
        // Every chance comes true, so the shredocrypt's 5 % a day need not be waited for.
        Field rnd = TheGame.class.getDeclaredField("rnd");
        rnd.setAccessible(true);
        // Replaces the game's private Random. Only nextInt(int) is overridden, so other Random
        // methods behave as usual.
        rnd.set(game, new Random() { @Override public int nextInt(int bound) { return 0; } });
        Screen.click(R.id.leave);
        // No empty sector is in sight for a marker yet, so the data stays encrypted.
        Screen.settle(7000);
        // After the wait, the one encrypted data carrier is still in the cargo.
        assertEquals(1, game.getPlayer().getInventory().getItemAmount("data_carrier", "encrypted"));

        Screen.click(R.id.show_cargo);
        open("Data");
        details("Encrypted data");
        // Encrypted data cannot be activated by hand.
        assertFalse(shown(R.id.activate_item));
        details("Star map");
        Screen.click(R.id.activate_item);
        Screen.tapSector(3, 1);
        assertEquals("Rock", Screen.text(R.id.sector_name));
        // Once the star map has been read, the data turns into destroyed data and a
        // mapmarker_secret marker is added.
        until(() -> game.getPlayer().getInventory().getItemAmount("data_carrier", "destroyed") == 1);
        assertTrue(game.getGameData().getMapMarkers().stream().anyMatch(m -> "mapmarker_secret".equals(m.getDrawable())));
        Screen.click(R.id.show_cargo);
        open("Data");
        // row throws when no such entry exists, so this line is the check.
        row(R.id.rv_inventory, R.id.inventory_subtype, "Destroyed data");
    }

    @Test
    public void miningCardAndMiningPlantYieldOreIntoTheCargo() {
        TheGame game = toRock();
        Screen.click(R.id.land_here);
        Screen.click(R.id.action1);
        // The card's yield is read rather than fixed, and the cargo row must show that same count.
        int mined = game.getPlayer().getInventory().getItemAmount("ore", "neodym");
        Screen.click(R.id.show_cargo);
        open("Resources");
        assertShown(row(R.id.rv_inventory, R.id.inventory_subtype, "Neodym"), mined + "x");
        open("Equipment");
        // One use of the mining laser lowers its condition from 100 to 95.
        assertShown(row(R.id.rv_inventory, R.id.inventory_subtype, "Mining laser"), "Condition: 95");

        open("Tools");
        details("Mining plant");
        Screen.click(R.id.activate_item);
        assertEquals("Mining plant", Screen.text(R.id.card_name));
        // Waits until the elapsed time divided by 6000 is a multiple of 9, for example 54000 gives
        // 9 and a remainder of 0. Then landing offers one ore from the plant.
        until(() -> game.getElapsedTime() / 6000 % 9 == 0);
        Screen.click(R.id.leave);
        Screen.click(R.id.land_here);
        assertEquals("Collect 1xOre (Neodym)", Screen.text(R.id.action1));
        Screen.click(R.id.action1);
        // Collecting adds exactly one ore to the amount mined by the card.
        assertEquals(mined + 1, game.getPlayer().getInventory().getItemAmount("ore", "neodym"));
    }

    @Test
    public void probeGathersScientificDataThatMarksTheAsteroidsOre() {
        TheGame game = toRock();
        Screen.click(R.id.show_cargo);
        open("Tools");
        details("Scientific probe");
        Screen.click(R.id.activate_item);
        // The probe flies as a ship of type PROBE. It is gone once it has delivered data named
        // after the sector.
        assertEquals(1, game.getShips(Ship.Type.PROBE).count());
        until(() -> game.getPlayer().getInventory().getItemAmount("scientific_data", "Rock") == 1);
        assertEquals(0, game.getShips(Ship.Type.PROBE).count());

        open("Data");
        details("Rock");
        assertEquals("Scientific data", Screen.text(R.id.type));
        Screen.click(R.id.activate_item);
        // Using the data adds a marker for Rock with the neodym ore drawable.
        assertTrue(game.getGameData().getMapMarkers().stream().anyMatch(m -> "Rock".equals(m.getSectorId()) && "item_ore_neodym".equals(m.getDrawable())));
    }

    @Test
    public void shipScreenShowsTheShipItsSlotsAndTheirDetails() {
        MainActivity activity = Screen.launch();
        Screen.click(R.id.show_ship);
        assertEquals("Scout", Screen.text(R.id.ship_name));
        assertNotNull(((ImageView) activity.findViewById(R.id.ship_image)).getDrawable());
        assertEquals("Condition: 100% \u00b7 Speed: 0.7x Strength: 3 (Damage: 1-3)", Screen.text(R.id.ship_info));
        assertShown(activity.findViewById(R.id.item_drive), "Impulse drive I");
        assertShown(activity.findViewById(R.id.item_container1), "Standard container");
        assertShown(activity.findViewById(R.id.item_container3), "Empty");
        // Slots beyond the Scout's capacity read Unavailable, and free slots within it read Empty.
        assertShown(activity.findViewById(R.id.item_container4), "Unavailable");
        assertShown(activity.findViewById(R.id.item_equipment1), "Miniblast I");
        assertShown(activity.findViewById(R.id.item_equipment3), "Unavailable");
        assertShown(activity.findViewById(R.id.item_passengers), "Built-in", "0/4x");

        // Tapping a slot's image opens the item details. A drive cannot be activated.
        activity.findViewById(R.id.item_drive).findViewById(R.id.inventoryimage).performClick();
        Screen.settle(1500);
        assertEquals("Drive", Screen.text(R.id.type));
        assertEquals("Impulse drive I", Screen.text(R.id.subtype));
        assertFalse(shown(R.id.activate_item));
    }

    /** From the start: buys a mining laser at Alpha, reads the star map and flies to the asteroid. */
    private static TheGame toRock() {
        // Buys the laser at Alpha, reads the star map, taps Rock once to select it and once more
        // to set a course, then waits for arrival.
        Screen.launch();
        Screen.click(R.id.land_here);
        TheGame game = Screen.launched().getCurrentGame();
        Screen.click(R.id.action1);
        buy("Mining laser");
        Screen.click(R.id.leave);
        Screen.click(R.id.show_cargo);
        open("Data");
        details("Star map");
        Screen.click(R.id.activate_item);
        Screen.tapSector(3, 1);
        Screen.tapSector(3, 1);
        until(() -> game.getPlayerLocation().equals(new HexagonCoord(3, 1)));
        return game;
    }

    private static boolean shown(int id) {
        // isShown is false when this view or any ancestor is not visible.
        return Screen.launched().findViewById(id).isShown();
    }

    private static TextView category(String name) {
        return row(R.id.rv_categories, R.id.category, name).findViewById(R.id.category);
    }

    private static void open(String category) {
        category(category).performClick();
        Screen.settle(1500);
    }

    private static void details(String subtype) {
        row(R.id.rv_inventory, R.id.inventory_subtype, subtype).findViewById(R.id.details_button).performClick();
        Screen.settle(1500);
    }

    private static void buy(String subtype) {
        row(R.id.shopitems, R.id.subtype, subtype).findViewById(R.id.buy1).performClick();
        Screen.settle(1500);
    }

    private static View row(int list, int id, String text) {
        RecyclerView rv = (RecyclerView) Screen.waitFor(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Screen.settle(100);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) return row;
        }
        // Unlike the version in BattleTest, the error lists every text on screen to help find the
        // missing row.
        throw new AssertionError("no row " + text + " " + Screen.texts(Screen.launched()));
    }

    private static void assertShown(View view, String... texts) {
        for (String text : texts) {
            ArrayList<View> found = new ArrayList<>();
            // Matches any view whose text contains the string, ignoring case, so "1x" also matches
            // "11x".
            view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(text + " in " + Screen.texts(Screen.launched()), found.isEmpty());
        }
    }

    /** Lets the app run until the condition holds, at most 90 s. */
    private static void until(BooleanSupplier condition) {
        // 180 polls of 500 ms allow at most 90 s, and the final check fails the test on a timeout.
        for (int i = 0; i < 180 && !condition.getAsBoolean(); i++) Screen.settle(500);
        assertTrue(condition.getAsBoolean());
    }
}
