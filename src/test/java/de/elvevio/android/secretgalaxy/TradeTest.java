/*
 * Plays the tutorial from the first start by landing at station Alpha, then tests its trade hall
 * (action1) and passenger terminal (action2) through their RecyclerView rows. Credits and
 * inventory are read from the running TheGame. tap measures the credit change of a single button
 * press, so each purchase or sale is checked by its exact price. assertRow checks that given texts
 * appear among a row's shown TextViews. Some steps set game state directly, such as hold contents,
 * credits, ship condition and a trader offer's capacity, to reach the cases under test.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Offer;
import de.elvevio.android.secretgalaxy.model.PassengerStation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Trading and passengers at station Alpha, reached from the start as a user would: the trade hall's
 * shop, and the passenger terminal with delivery at Kepler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class TradeTest {

    private TheGame game;

    @Before
    public void setUp() throws Exception {
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void traderBuysSellsRefusesAndRestocks() {
        Screen.launch();
        Screen.click(R.id.land_here);
        game = Screen.launched().getCurrentGame();
        game.getPlayer().getInventory().add("ore", "neodym", 8); // as mined: the hold is full
        Screen.click(R.id.action1);
        // With the hold at 10/10, the items that take storage can't be bought.
        assertEquals("Storage 10/10", Screen.text(R.id.add_info));
        assertRow(R.id.shopitems, 0, "Mining laser", "Cr 130", "Available: 2");
        assertRow(R.id.shopitems, 2, "Prefabricated parts", "Cr 99", "Available: 4");
        assertRow(R.id.shopitems, 3, "Base station", "Cr 300", "Available: 1");

        // Buying parts changes nothing, while the mining laser costs 130 credits and its stock
        // drops from 2 to 1.
        assertEquals(0, tap(R.id.shopitems, 2, R.id.buy1));
        assertEquals(-130, tap(R.id.shopitems, 0, R.id.buy1));
        assertEquals(1, game.getPlayer().getInventory().getItemAmount("equipment", "mining"));
        assertRow(R.id.shopitems, 0, "Available: 1");
        // Neither buy 10 nor buy 1 on row 1 takes credits or adds an ore container.
        assertEquals(0, tap(R.id.shopitems, 1, R.id.buy10) + tap(R.id.shopitems, 1, R.id.buy1));
        assertEquals(0, game.getPlayer().getInventory().getItemAmount("container", "ore"));

        Screen.click(R.id.sell);
        assertRow(R.id.shopitems, 0, "Neodym", "Cr 76", "Storage 8");
        Offer[] offers = game.getSectorById("Alpha").getCards().get(1).getActions()[0].getTrader().getOffers();
        // Capacity 1 lets one neodym sell at 76, after which sell all gets nothing. Capacity -1
        // then lets all 7 remaining units sell for 7 × 76 = 532.
        offers[5].setCapacity(1);
        assertEquals(76, tap(R.id.shopitems, 0, R.id.sell1));
        assertEquals(0, tap(R.id.shopitems, 0, R.id.sell_x));
        offers[5].setCapacity(-1);
        assertRow(R.id.shopitems, 0, "Storage 7", "Sell all (7)");
        assertEquals(7 * 76, tap(R.id.shopitems, 0, R.id.sell_x));
        assertEquals(0, game.getPlayer().getInventory().getItemAmount("ore", "neodym"));
        // Storage drops from 10 to 2 once the 8 neodym are gone.
        assertEquals("Storage 2/10", Screen.text(R.id.add_info));
        Screen.click(R.id.buy);
        // 1000 credits pay for all 4 parts at 99 each, which empties their stock so that a restock
        // can be seen.
        game.getPlayer().setCredits(1000);
        for (int i = 0; i < 4; i++) assertEquals(-99, tap(R.id.shopitems, 2, R.id.buy1));
        assertRow(R.id.shopitems, 2, "Available: 0");

        // The laser restocks 1 every 5 days, the parts 1 every 2 days from 2 neodym the trader bought.
        long day = game.getElapsedTime() / 6000;
        while (game.getElapsedTime() / 6000 < Math.max((day / 5 + 1) * 5, day + 2)) Screen.settle(200);
        // 604 credits remain after the parts, enough for the 300 base station.
        assertEquals(-300, tap(R.id.shopitems, 3, R.id.buy1));
        assertStockColours();
        Screen.click(R.id.buy);
        assertRow(R.id.shopitems, 0, "Mining laser", "Available: 2");
        assertTrue(offers[2].getAvailable() > 0);
        // The trader bought 8 neodym (1 + 7), and each restocked part used 2. So the neodym left
        // is 8 minus twice the parts available.
        assertEquals(8 - 2 * offers[2].getAvailable(), offers[5].getAvailable());
    }

    @Test
    public void passengersEmbarkWhenAllowedAndPayOnDelivery() {
        Screen.launch();
        Screen.click(R.id.land_here);
        game = Screen.launched().getCurrentGame();
        Screen.click(R.id.action1); // the trade hall first: landing again opens the dock
        Screen.click(R.id.leave);
        Screen.click(R.id.land_here);
        // 50 credits and condition 60 set up the refusals. The business traveller won't board the
        // dirty ship, and the workers' 60 fare can't be paid, so their embark button is disabled.
        game.getPlayer().setCredits(50);
        game.getPlayer().getInventory().find("ship", "scout").setCondition(60);
        Screen.click(R.id.action2);
        assertRow(R.id.waiting_passengers, 0, "Business traveller", "Kepler", "Cr=20", "Ship too dirty");
        assertFalse(row(R.id.waiting_passengers, 0).findViewById(R.id.embark_button).isShown());
        assertRow(R.id.waiting_passengers, 1, "Worker", "Rock", "Cr=-60", "3x");
        assertFalse(row(R.id.waiting_passengers, 1).findViewById(R.id.embark_button).isEnabled());

        PassengerStation station = game.getSectorById("Alpha").getCards().get(2).getActions()[0].getPassengerStation();
        // Waits up to 120 s (240 × 500 ms) for a third passenger to arrive.
        for (int i = 0; i < 240 && station.getWaitingPassengers().length < 3; i++) Screen.settle(500);
        ((RecyclerView) Screen.waitFor(R.id.waiting_passengers)).scrollToPosition(2);
        Screen.settle(500);
        assertRow(R.id.waiting_passengers, 2, "Kepler", "1x");
        String ticket = ((TextView) row(R.id.waiting_passengers, 2).findViewById(R.id.passenger_ticketprice)).getText().toString();
        // The ticket text has a 3-character prefix, as in "Cr=20"; the rest is the fare paid on
        // delivery.
        int value = Integer.parseInt(ticket.substring(3));
        assertTrue(value > 0);

        game.getPlayer().setCredits(200);
        game.getPlayer().getInventory().find("ship", "scout").setCondition(100);
        // With 200 credits and a clean ship, the Kepler passenger boards free and the waiting list
        // shrinks from 3 to 2, moving the workers to row 1. Their 60 fare then fills the seats: 1
        // + 3 = 4 of 4.
        assertEquals(0, tap(R.id.waiting_passengers, 2, R.id.embark_button));
        assertEquals(1, game.getPlayer().getInventory().getItemAmount("passenger", null, "Kepler"));
        assertEquals(2, station.getWaitingPassengers().length);
        assertEquals(-60, tap(R.id.waiting_passengers, 1, R.id.embark_button));
        assertEquals(3, game.getPlayer().getInventory().getItemAmount("passenger", "worker", "Rock"));
        assertEquals("Seats 4/4", ((PlanetScreen) Screen.launched().getSupportFragmentManager()
                .findFragmentById(R.id.main)).binding.passengerStation.addInfo.getText().toString());
        assertTrue(row(R.id.waiting_passengers, 0).findViewById(R.id.embark_button).isShown());
        // With all seats taken, the business traveller's button is shown but disabled.
        assertFalse(row(R.id.waiting_passengers, 0).findViewById(R.id.embark_button).isEnabled());

        Screen.click(R.id.leave);
        // Flies through (1, 0) to (1, 1), where landing delivers to Kepler.
        fly(1, 0);
        fly(1, 1);
        int credits = game.getPlayer().getCredits();
        Screen.waitFor(R.id.land_here).performClick();
        // Landing pays exactly the ticket value and unloads only the Kepler passenger. The 3
        // workers for Rock stay aboard.
        assertEquals(credits + value, game.getPlayer().getCredits());
        assertEquals(0, game.getPlayer().getInventory().getItemAmount("passenger", null, "Kepler"));
        assertEquals(3, game.getPlayer().getInventory().getItemAmount("passenger", "worker", "Rock"));
        assertEquals(1, game.getPlayer().getDeliveredItemsCountByType("passenger"));
    }

    /** Travels to the neighbouring hex through the galaxy map's goto button. */
    private void fly(int x, int y) {
        Screen.tapSector(x, y);
        Screen.click(R.id.goto_sector);
        // Waits up to 30 s for the player to reach the hex; if that never happens, the caller's
        // later steps fail.
        for (int i = 0; i < 60 && !game.getPlayerLocation().equals(new HexagonCoord(x, y)); i++) Screen.settle(500);
    }

    /** Each shown row's stock is red at zero and only then. */
    private static void assertStockColours() {
        RecyclerView list = (RecyclerView) Screen.waitFor(R.id.shopitems);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView available = list.getChildAt(i).findViewById(R.id.available);
            boolean red = available.getCurrentTextColor() == Screen.launched().getColor(R.color.red);
            // The assert message is the stock text, and it passes only when an ending of ": 0" and
            // the red colour coincide.
            assertEquals(available.getText().toString(), available.getText().toString().endsWith(": 0"), red);
        }
    }

    private static View row(int list, int index) {
        // Only rows the RecyclerView has laid out have a view holder, so rows further down must be
        // scrolled to first.
        return ((RecyclerView) Screen.waitFor(list)).findViewHolderForAdapterPosition(index).itemView;
    }

    /** Taps a row's button and returns the change of credits it made. */
    private int tap(int list, int index, int button) {
        int credits = game.getPlayer().getCredits();
        row(list, index).findViewById(button).performClick();
        // Credits are read before settling, so the change is the button's own effect and not
        // income from the game running on.
        int change = game.getPlayer().getCredits() - credits;
        Screen.settle(1500);
        return change;
    }

    private static void assertRow(int list, int index, String... texts) {
        List<String> shown = new ArrayList<>();
        collect(row(list, index), shown);
        // Each expected text must be among the row's shown texts; order and extra texts don't
        // matter.
        for (String text : texts) assertTrue(text + " in " + shown, shown.contains(text));
    }

    private static void collect(View view, List<String> texts) {
        // Unlike Screen.texts, this keeps empty texts too.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }
}
