/*
 * Tests the generated "deepspace" scenario end to end through MainActivity and, without the UI,
 * the rules of MapGenerator on scenarios from fixed seeds. generate loads the scenario data, sets
 * the seed, lets a test change the data, then loads the map and runs the generator; sectors and
 * json turn the result into comparable text, while coordOf and ore look up hexes and asteroid
 * ores. The labyrinth checks treat the wreck's cards as a tree: each step adds "_l", "_r" or "_s"
 * to the id, and ↓ leads back up.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.GenerateObjectData;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.InventoryChange;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.Sector.Type;
import de.elvevio.android.tools.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The generated scenario "deepspace": started through MainActivity, and the map generator's rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class MapGeneratorTest {

    @Before
    public void setUp() throws Exception {
        Screen.freshStorage();
    }

    @After
    public void tearDown() {
        Screen.close();
    }

    @Test
    public void generatedScenarioStartsAndTheWrecksCardsLeadToItsTreasure() {
        // Records the tutorial as started in the profile before launching; the test then opens the
        // scenario list from the main screen.
        new ProfileManager(RuntimeEnvironment.getApplication()).notifyStartedScenario("tutorial");
        MainActivity activity = Screen.launch();
        Screen.click(R.id.scenarios);
        RecyclerView list = (RecyclerView) Screen.waitFor(R.id.rv_show_scenarios);
        int row = activity.getScenarioManager().getScenarios().indexOf(activity.getScenarioManager().findScenario("deepspace"));
        // RecyclerView binds only rows near the visible area, so the row is scrolled to and
        // settled first; otherwise findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(row);
        Screen.settle(300);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.goto_briefing).performClick();
        Screen.settle(1500);
        assertEquals("Deep Space", Screen.text(R.id.title));
        Screen.click(R.id.start);
        TheGame game = activity.getCurrentGame();
        Screen.tapSector(2, 1);
        // Sector ids are generated, so the expected name comes from the model rather than a
        // literal.
        assertEquals(game.getSectorAt(new HexagonCoord(2, 1)).getId(), Screen.text(R.id.sector_name));

        HexagonCoord at = coordOf(game.getScenario(), Type.WRECK, null);
        Sector wreck = game.getSectorAt(at);
        Screen.tapSector(at.getX(), at.getY());
        // Details first, then travel; waitFor blocks until the land button shows at the wreck.
        Screen.tapSector(at.getX(), at.getY());
        Screen.waitFor(R.id.land_here);
        assertEquals(wreck.getId(), Screen.text(R.id.sector_name));
        Screen.click(R.id.land_here);
        // Landing starts the labyrinth at lab0.
        assertEquals("lab0", game.getLastVisitedCardForSectorAndPoi(wreck, null));
        tap(activity, "\u2190");
        tap(activity, "\u2192");
        // ← then → add "_l" and "_r": lab0 → lab0_l → lab0_l_r, a depth where treasures may lie.
        assertEquals("lab0_l_r", game.getLastVisitedCardForSectorAndPoi(wreck, null));
        tap(activity, "There seems to be something...");
        // The treasure action leads to its own card, so the player stays on lab0_l_r.
        assertEquals(1, game.getPlayer().getInventory().getItemAmount("ore", "neodym"));
        tap(activity, "\u2193");
        tap(activity, "\u2193");
        // Each ↓ drops the last two characters: lab0_l_r → lab0_l → lab0.
        assertEquals("lab0", game.getLastVisitedCardForSectorAndPoi(wreck, null));
        tap(activity, "\u2192");
        tap(activity, "\u2193");
        // → then ↓ visits lab0_r and returns to lab0.
        assertEquals("lab0", game.getLastVisitedCardForSectorAndPoi(wreck, null));
        tap(activity, "Back to ship");
        assertEquals(wreck.getId(), Screen.text(R.id.sector_name));
    }

    @Test
    public void sameSeedGivesTheSameMap() throws Exception {
        String first = json(generate(77));
        // The same seed must give equal JSON, and another seed a different map.
        assertEquals(first, json(generate(77)));
        assertNotEquals(first, json(generate(78)));
    }

    @Test
    public void objectsArePlacedByTheRulesAndPlaceholdersFilled() throws Exception {
        Scenario s = generate(77);
        // Seed 77 yields 8 non-empty sectors.
        assertEquals(8, sectors(s).size());
        // No "$randomOre" or "$sectorId" placeholder may survive in the output.
        assertFalse(json(s).matches(".*\\$(randomOre|sectorId).*"));
        assertEquals(Type.EMPTY, s.getMap().get(s.getStartLocation()).getType());
        // The location of the first generator entry is taken as the star.
        HexagonCoord star = s.getMapGeneratorData().getSectors()[0].getLocation();
        for (GenerateObjectData d : s.getMapGeneratorData().getSectors()) {
            if (d.getType() == Type.PLANET) {
                // A planet's id is the star's id, a space and its orbit; its distance from the
                // star, with a limit of 7, must equal that orbit.
                HexagonCoord planet = coordOf(s, null, s.getMap().get(star).getId() + " " + d.getOrbit());
                assertEquals(d.getOrbit(), HexagonMapUtil.dist(star, planet, 7));
            }
        }
        // At least one neighbour of the moon is a planet.
        assertTrue(HexagonMapUtil.getNeighbours(coordOf(s, Type.MOON, null)).stream()
                .anyMatch(c -> s.getMap().get(c) != null && s.getMap().get(c).getType() == Type.PLANET));
        float damage = s.getMap().get(coordOf(s, Type.ANOMALY, null)).getDamagePerRound();
        // Anomaly damage per round lies in [0.2, 0.8).
        assertTrue(damage >= 0.2f && damage < 0.8f);

        List<Sector> asteroids = s.getMap().values().stream().filter(x -> x.getType() == Type.ASTEROID).collect(Collectors.toList());
        // The first two asteroids carry different ores.
        assertNotEquals(ore(asteroids.get(0)), ore(asteroids.get(1)));
        List<Boolean> caves = new ArrayList<>();
        for (Sector a : asteroids) {
            Action mine = a.getCards().get(0).getActions()[0];
            assertEquals("Mine " + ore(a), LocalizationUtil.getLocalized(mine.getLocalizedDescription()));
            caves.add(mine.getRandomCardProp() > 0);
            // The asteroid whose mining action has a random card chance above 0 is the one whose
            // second card's first requirement is met, and exactly one such asteroid exists.
            assertEquals(mine.getRandomCardProp() > 0, a.getCards().get(1).getActions()[0].getRequirements()[0].isMet(null, null));
        }
        assertEquals(1, Collections.frequency(caves, true));
    }

    @Test
    public void moonsKeepOffTheStartPlanetsOffEachOtherAndASingleBackgroundIsUsed() throws Exception {
        for (int seed = 0; seed < 300; seed++) {
            // Runs 300 seeds with the start forced to (2,2), every planet entry limited to the
            // bg_kepler background and the second generator entry's minAmount raised to 3;
            // ReflectionHelpers sets these fields directly.
            Scenario s = generate(seed, x -> {
                x.setStartLocation(new HexagonCoord(2, 2));
                Arrays.stream(x.getMapGeneratorData().getSectors()).filter(d -> d.getType() == Type.PLANET)
                        .forEach(d -> ReflectionHelpers.setField(d, "backgroundImages", new String[]{"bg_kepler"}));
                ReflectionHelpers.setField(x.getMapGeneratorData().getSectors()[1], "minAmount", 3);
            });
            // The start hex is never a moon.
            assertNotEquals(Type.MOON, s.getMap().get(s.getStartLocation()).getType());
            s.getMap().values().stream().filter(x -> x.getType() == Type.PLANET).forEach(p -> assertEquals("bg_kepler", p.getBackgroundImage()));
            List<String> planets = s.getMap().values().stream().filter(x -> x.getType() == Type.PLANET).map(Sector::getId).collect(Collectors.toList());
            // Four planets, all with distinct ids.
            assertEquals(4, planets.size());
            assertEquals(4, planets.stream().distinct().count());
        }
    }

    @Test
    public void labyrinthCardsBranchBackAndHoldTreasures() throws Exception {
        for (int seed = 76; seed <= 80; seed++) {
            Scenario s = generate(seed);
            Sector wreck = s.getMap().get(coordOf(s, Type.WRECK, null));
            List<String> ids = wreck.getCards().stream().map(Card::getId).collect(Collectors.toList());
            int treasures = 0;
            for (Card card : wreck.getCards()) {
                String id = card.getId();
                // Collectors.toMap throws on a duplicate key, so each arrow appears at most once
                // per card; loot actions are left out because they point back to their own card.
                Map<String, String> moves = Arrays.stream(card.getActions()).filter(a -> a.getNextCardId() != null && !a.isSelfRemove())
                        .collect(Collectors.toMap(a -> a.getLocalizedDescription().get("de"), Action::getNextCardId));
                // The first action returns to the ship, ids have at most three parts such as
                // lab0_l_r, and every move leads to a card of this wreck.
                assertTrue(card.getActions()[0].isReturnToShip() && id.split("_").length <= 3 && ids.containsAll(moves.values()));
                // ↓ returns to the parent, the id minus its last two characters, e.g. lab0_l_r to
                // lab0_l; lab0 has no ↓.
                assertEquals(id.equals("lab0") ? null : id.substring(0, id.length() - 2), moves.remove("\u2193"));
                // ←, → and ↑ map by position to the suffixes l, r and s, so ↑ from lab0_l must
                // lead to lab0_l_s.
                moves.forEach((arrow, next) -> assertEquals(id + "_" + "lrs".charAt("\u2190\u2192\u2191".indexOf(arrow)), next));
                // A card is either a dead end or has ↑.
                assertTrue(moves.isEmpty() || moves.containsKey("\u2191"));
                // e.g. ↑ and ← give "left", while ↑, ← and → give "both".
                String shape = moves.isEmpty() ? "deadend" : moves.size() == 3 ? "both" : moves.containsKey("\u2190") ? "left" : "right";
                assertEquals("bg_wreck_" + shape, card.getBackgroundImage());
                for (Action loot : card.getActions()) {
                    if (!loot.isSelfRemove()) continue;
                    treasures++;
                    InventoryChange item = loot.getInventoryChanges()[0];
                    // Loot lies only on three-part cards and leads back to its own card, whose
                    // image then shows the item as item_<type>_<subtype>.
                    assertTrue(id.split("_").length == 3 && id.equals(loot.getNextCardId()));
                    assertEquals("item_" + item.getType() + "_" + item.getSubtype(), card.getImage());
                }
            }
            // Each wreck holds at most three treasures, and seed 77 holds all three.
            assertTrue(treasures <= 3 && (seed != 77 || treasures == 3));
        }
    }

    private static void tap(MainActivity activity, String text) {
        // Looks through the five action buttons for a visible one whose label matches ignoring
        // case, and clicks the first match.
        for (int id : new int[]{R.id.action1, R.id.action2, R.id.action3, R.id.action4, R.id.action5}) {
            Button button = activity.findViewById(id);
            if (button.isShown() && button.getText().toString().equalsIgnoreCase(text)) {
                Screen.click(id);
                return;
            }
        }
        // When no visible button carries the label, the test fails with the label as message.
        throw new AssertionError(text);
    }

    private static Scenario generate(int seed) throws Exception {
        return generate(seed, s -> { });
    }

    /** Generates Deep Space from the seed after the given change to its data. */
    private static Scenario generate(int seed, Consumer<Scenario> change) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScenarioManager manager = new ScenarioManager(app, app.getAssets());
        // loadScenarios must run before findScenario can find the scenario.
        manager.loadScenarios();
        Scenario s = manager.findScenario("deepspace");
        s.getMapGeneratorData().setSeed(seed);
        // The change runs after the seed is set but before the map is loaded and generated, so it
        // shapes the generated result.
        change.accept(s);
        manager.loadMapForScenario(s);
        new MapGenerator(s, s.getMapGeneratorData()).generateMap();
        return s;
    }

    /** The generated sectors; empty ones keep the loader's random ids. */
    private static Map<String, Sector> sectors(Scenario s) {
        // TreeMap orders the sectors by coordinate text, so two maps with the same content
        // serialize alike.
        Map<String, Sector> map = new TreeMap<>();
        s.getMap().forEach((c, x) -> {
            if (x.getType() != Type.EMPTY) map.put(c.toString(), x);
        });
        return map;
    }

    /** Action ids are random UUIDs, which are not part of the map. */
    private static String json(Scenario s) {
        // The pattern also takes a following comma, so the JSON left over from two equal maps
        // matches.
        return Util.getGson().toJson(sectors(s)).replaceAll("\"id\":\"[0-9a-f-]{36}\",?", "");
    }

    private static HexagonCoord coordOf(Scenario s, Type type, String id) {
        // Matches on type or on id, so callers pass null for the one they do not use; when several
        // hexes match, the map's iteration order picks one, and when none does, get() throws and
        // the test fails.
        return s.getMap().entrySet().stream().filter(e -> e.getValue().getType() == type || e.getValue().getId().equals(id)).findFirst().get().getKey();
    }

    private static String ore(Sector asteroid) {
        // The ore is the subtype of the first inventory change of the first action on the first
        // card, the mining action checked above.
        return asteroid.getCards().get(0).getActions()[0].getInventoryChanges()[0].getSubtype();
    }
}
