/*
 * Checks the scenario model's rules without an activity: requirements and objectives parsed from
 * JSON with Util's Gson, free-seat counting through ShipManager, how the displayed-event list
 * merges by tag and ages out, and that a card copied by ScenarioObjectMapper.mapCard changes apart
 * from its original. JUnit builds a new instance for each test, so each one starts with its own
 * empty GameData, against which met judges a parsed requirement.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.DisplayedEvent;
import de.elvevio.android.secretgalaxy.model.GameData;
import de.elvevio.android.secretgalaxy.model.ImpossibleRequirement;
import de.elvevio.android.secretgalaxy.model.InventoryRequirement;
import de.elvevio.android.secretgalaxy.model.Objective;
import de.elvevio.android.secretgalaxy.model.Player;
import de.elvevio.android.secretgalaxy.model.Requirement;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.ScenarioStartInfo;
import de.elvevio.android.secretgalaxy.model.Ship;
import de.elvevio.android.secretgalaxy.model.Trigger;
import de.elvevio.android.tools.Util;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ScenarioRulesTest {

    private final GameData data = new GameData(new Player(), new Scenario());

    private boolean met(String json) {
        // met passes no ShipManager, so the seats requirement is judged separately with one.
        return Util.getGson().fromJson(json, Requirement.class).isMet(data, null);
    }

    private static Objective objective(String json) {
        return Util.getGson().fromJson(json, Objective.class);
    }

    @Test
    public void requirementsFromJsonJudgeCreditsTriggersAndDeliveries() {
        InventoryRequirement unnamed = new InventoryRequirement();
        unnamed.setType("gizmo");
        unnamed.setSubtype("spare");
        // An item type without a name is shown with the missing text before its subtype.
        assertEquals("Requires " + RuntimeEnvironment.getApplication().getString(R.string.missing) + " spare",
                unnamed.explain(RuntimeEnvironment.getApplication().getResources()));

        // 49 credits fail and 50 meet a requirement of 50, so the bound is inclusive.
        data.getPlayer().setCredits(49);
        assertFalse(met("{requirement:'credits',credits:50}"));
        data.getPlayer().addCredits(1);
        assertTrue(met("{requirement:'credits',credits:50}"));

        // A trigger requirement holds only once notifyTriggered has recorded that type.
        assertFalse(met("{requirement:'trigger',trigger:'GAME_START'}"));
        data.notifyTriggered(Trigger.Type.GAME_START);
        assertTrue(met("{requirement:'trigger',trigger:'GAME_START'}"));

        // Without a subtype all delivered ore counts, 2 iron + 1 gold = 3; with subtype gold only
        // gold counts, 1 and then 2 of 2.
        data.getPlayer().addDeliveredItems("ore", "iron", 2);
        data.getPlayer().addDeliveredItems("ore", "gold", 1);
        assertTrue(met("{requirement:'deliveredItem',type:'ore',amount:3}"));
        assertFalse(met("{requirement:'deliveredItem',type:'ore',subtype:'gold',amount:2}"));
        data.getPlayer().addDeliveredItems("ore", "gold", 1);
        assertTrue(met("{requirement:'deliveredItem',type:'ore',subtype:'gold',amount:2}"));
    }

    @Test
    public void seatsRequirementCountsFreeSeatsOfThePlayerShip() {
        // The player ship is added and the persons category set before ShipManager is built; the
        // requirement asks for exactly the ship's passenger seats, so it holds while all are free
        // and fails once a passenger item is in the inventory.
        Ship ship = new Ship(Ship.Type.PLAYER, "scout");
        data.getShips().add(ship);
        data.getScenario().setExtraInventoryCategories(new String[]{"persons"});
        ShipManager ships = new ShipManager(data, RuntimeEnvironment.getApplication().getAssets());
        Requirement seats = Util.getGson().fromJson(
                "{requirement:'seats',seats:" + ships.passengerSeats(ship) + "}", Requirement.class);
        assertTrue(seats.isMet(data, ships));
        data.getPlayer().getInventory().add("passenger", "tourist", 1);
        assertFalse(seats.isMet(data, ships));
    }

    @Test
    public void objectivesFromJsonJudgeTheGame() {
        Paper.init(RuntimeEnvironment.getApplication());
        // A minimal scenario: start at (0, 0) with one scout ship.
        Scenario scenario = Util.getGson().fromJson("{id:'rules',startLocation:{x:0,y:0},"
                + "initialInventory:[{item:{type:'ship',subtype:'scout'},amount:1}]}", Scenario.class);
        TheGame game = TheGame.newGame(RuntimeEnvironment.getApplication().getAssets(),
                new ScenarioStartInfo(scenario, Collections.emptyList(), Collections.emptyList()),
                RuntimeEnvironment.getApplication().getResources());
        // finally terminates the game even when an assertion fails.
        try {
            // notifyTriggered gets only the type, and that alone solves this objective although it
            // names the value x.
            Objective trigger = objective("{type:'trigger',trigger:{type:'REACHED_SECTOR',value:'x'}}");
            assertFalse(trigger.solved(game));
            game.getGameData().notifyTriggered(Trigger.Type.REACHED_SECTOR);
            assertTrue(trigger.solved(game));

            Objective ep = objective("{type:'ep',ep:10}");
            // With 5 of 10 EP progress is 5 / 10 = 0.5 and the objective unsolved; 5 more solve
            // it.
            game.getPlayer().addEp(5);
            assertFalse(ep.solved(game));
            assertEquals(0.5f, ep.progress(game), 0);
            game.getPlayer().addEp(5);
            assertTrue(ep.solved(game));

            // Item objectives count the inventory: 3 ore in all solve the first, while 1 gold of 2
            // gives progress 0.5.
            game.getPlayer().getInventory().add("ore", "iron", 2);
            game.getPlayer().getInventory().add("ore", "gold", 1);
            assertTrue(objective("{type:'item',itemType:'ore',amount:3}").solved(game));
            Objective gold = objective("{type:'item',itemType:'ore',subtype:'gold',amount:2}");
            assertFalse(gold.solved(game));
            assertEquals(0.5f, gold.progress(game), 0);
        } finally {
            game.terminate();
        }
    }

    /**
     * The model package is instrumented so that time in it follows ShadowSystemClock.advanceBy.
     */
    @Test
    @Config(instrumentedPackages = "de.elvevio.android.secretgalaxy.model")
    public void displayedEventsUpdateByTagAndAgeOut() {
        DisplayedEvent first = new DisplayedEvent("credits", "Credits", 5);
        first.setDisplayed(true);
        data.addOrUpdateDisplayedEvent(first);
        data.addOrUpdateDisplayedEvent(new DisplayedEvent("ore", "Ore", 1));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
        // At 8 s a credits event with the same tag updates the first in place: the list keeps 2
        // entries, and the kept one has the first id and displayed flag but the new caption.
        data.addOrUpdateDisplayedEvent(new DisplayedEvent("credits", "More credits", 7));
        assertEquals(2, data.getDisplayedEvents().size());
        DisplayedEvent kept = data.getDisplayedEvents().get(0);
        assertEquals(first.getId(), kept.getId());
        assertTrue(kept.isDisplayed());
        assertEquals("More credits", kept.getCaption());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // At 13 s only the ore event is removed, so the first call reports a removal and a second
        // finds nothing.
        assertTrue(data.removeOutdatedDisplayedEvents());
        assertEquals(Collections.singletonList(kept), data.getDisplayedEvents());
        assertFalse(data.removeOutdatedDisplayedEvents());
    }

    @Test
    public void cardCopyCanChangeWithoutTouchingTheOriginal() {
        Card card = Util.getGson().fromJson("{id:'c',localizedName:{en:'At $sectorId'},actions:[{id:'a',"
                + "inventoryChanges:[{type:'ore',subtype:'$randomOreType',amount:1}],requirements:[{requirement:"
                + "'impossible'},{requirement:'inventory',type:'ore',subtype:'$sectorId'}]}]}", Card.class);
        // Each change below goes to the copy: name map, inventory change subtype, impossible
        // requirement and inventory requirement subtype.
        Card copy = ScenarioObjectMapper.mapCard(card);
        copy.getLocalizedName().put("en", "At S1");
        Action action = copy.getActions()[0];
        action.getInventoryChanges()[0].setSubtype("iron");
        ((ImpossibleRequirement) action.getRequirements()[0]).makePossible();
        ((InventoryRequirement) action.getRequirements()[1]).setSubtype("S1");

        // The original keeps all four values, so mapCard copies down to these nested objects.
        assertEquals("At $sectorId", card.getLocalizedName().get("en"));
        Action original = card.getActions()[0];
        assertEquals("$randomOreType", original.getInventoryChanges()[0].getSubtype());
        assertFalse(original.getRequirements()[0].isMet(data, null));
        assertEquals("$sectorId", ((InventoryRequirement) original.getRequirements()[1]).getSubtype());
    }
}
