/*
 * Checks how Inventory merges and empties stacks, and, through ShipManager, how cargo containers
 * give capacity and which items use it.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;

import de.elvevio.android.secretgalaxy.model.GameData;
import de.elvevio.android.secretgalaxy.model.Inventory;
import de.elvevio.android.secretgalaxy.model.Player;
import de.elvevio.android.secretgalaxy.model.Scenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    /**
     * JUnit makes a new test instance per test, so each test starts with an empty inventory.
     */
    private final Inventory inventory = new Inventory();

    @Test
    public void addMergesAndAmountsSumSubtypesIgnoringCase() {
        inventory.add("ore", "iron", 3);
        // Type and subtype match ignoring case, so this merges into the iron stack, giving 5.
        inventory.add("ORE", "Iron", 2);
        inventory.add("ore", "gold", 1);
        // An add of 0 creates no stack, so only the iron and gold stacks exist.
        inventory.add("food", "", 0);
        assertEquals(2, inventory.getAll().size());
        assertEquals(5, inventory.getItemAmount("ore", "iron"));
        // A null subtype sums every ore subtype: 5 iron + 1 gold = 6.
        assertEquals(6, inventory.getItemAmount("ore", null));
        assertEquals(0, inventory.getItemAmount("food", null));
    }

    @Test
    public void removingEmptiesStacksAndCarriesTheRestOn() {
        inventory.add("ore", "iron", 3);
        inventory.add("ore", "iron", -3);
        // Taking away the whole amount removes the stack.
        assertEquals(0, inventory.getAll().size());

        inventory.add("passenger", "tourist", "A", 3, 10);
        inventory.add("passenger", "tourist", "B", 4, 10);
        assertEquals(2, inventory.getAll().size());
        // Removing 5 with no destination empties stack A (3) and takes the other 2 from B, leaving
        // B with 2.
        inventory.add("passenger", "tourist", null, -5, 0);
        assertEquals(1, inventory.getAll().size());
        assertEquals(2, inventory.getItemAmount("passenger", "tourist", "B"));

        inventory.add("passenger", "tourist", "C", 2, 10);
        inventory.add("passenger", "tourist", "C", -2, 0);
        // The C stack comes and goes completely, so only B's 2 remain.
        assertEquals(2, inventory.getItemAmount("passenger", null));
    }

    @Test
    public void plainAddsDoNotGrowStacksWithADestination() {
        inventory.add("passenger", "tourist", "A", 3, 10);
        inventory.add("passenger", "tourist", "B", 4, 10);
        // The plain add joins neither destination stack: A keeps 3 and the total is 3 + 4 + 2 = 9.
        inventory.add("passenger", "tourist", 2);
        assertEquals(3, inventory.getItemAmount("passenger", "tourist", "A"));
        assertEquals(9, inventory.getItemAmount("passenger", "tourist"));
    }

    @Test
    public void containersGiveCapacityThatOnlyResourcesUseAndPersonsTakeSeats() {
        GameData data = new GameData(new Player(), new Scenario());
        // ShipManager is built on this GameData, so items added to the player's cargo below show
        // up in its capacity figures.
        ShipManager ships = new ShipManager(data, RuntimeEnvironment.getApplication().getAssets());
        Inventory cargo = data.getPlayer().getInventory();
        cargo.add("container", "default", 1);
        cargo.add("container", "ore", 2);
        cargo.add("ore", "iron", 5);
        cargo.add("artifact", "glowcoil", 3);
        cargo.add("passenger", "tourist", 2);
        // With the ore containers, ore gets the full 50 while food gets only 10.
        assertEquals(50, ships.maxResourceCapacity());
        assertEquals(50, ships.maxResourceCapacity("ore"));
        assertEquals(10, ships.maxResourceCapacity("food"));
        // Only the 5 ore use resource capacity; artifacts and passengers do not.
        assertEquals(5, ships.usedResourceCapacity());
        assertEquals(0, ships.usedSeatCapacity());
        data.getScenario().setExtraInventoryCategories(new String[]{"persons"});
        // Passengers take seats only once the scenario lists "persons" among its extra inventory
        // categories.
        assertEquals(2, ships.usedSeatCapacity());
    }
}
