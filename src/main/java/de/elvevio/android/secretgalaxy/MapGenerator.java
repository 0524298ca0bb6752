/*
 * Fills the sectors of an existing Scenario hexagon map with stars, planets, moons, wrecks,
 * nebulae, asteroid belts and anomalies, following the sector specs in a MapGeneratorData.
 * generateMap walks the specs in order, rolls a count for each, and sends each instance through a
 * map from sector type to generator method. Each generator finds a target sector, rewrites that
 * Sector object in place (type, images, cards, scale, id) and returns the id, or null when no
 * target is left. Star specs must come before planet specs, because the first star sets the center
 * and name that planet orbits and planet names read. One shared Random drives every choice,
 * including the ore shuffle and the name generator.
 */
package de.elvevio.android.secretgalaxy;

import android.util.Log;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.GenerateObjectData;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.ImpossibleRequirement;
import de.elvevio.android.secretgalaxy.model.InventoryRequirement;
import de.elvevio.android.secretgalaxy.model.MapGeneratorData;
import de.elvevio.android.secretgalaxy.model.Requirement;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.NotImplementedException;

public class MapGenerator {

    /**
     * Passed as the third argument of HexagonMapUtil.dist when measuring planet orbits and the
     * ring of extra stars around the center.
     */
    private static final int MAX_RADIUS = 7;
    /**
     * Surface pool for planets with subtype "generate"; the drawn entry is prefixed with
     * "surface_", so "icy" becomes "surface_icy".
     */
    private static final String[] PLANET_TYPES = new String[]{"blue1", "blue2", "brown1", "cold1", "desert", "desert2", "grey1", "icy", "lswamp", "mblue1", "mblue2", "mcold1", "mgreen1", "mgreen2", "mgreen3", "mred1", "mswamp", "rocks1", "volcanic"};
    /**
     * Pool for subtype "t_hot"; "mred1" also appears in the cold pool, so both subtypes can yield
     * that surface.
     */
    private static final String[] PLANET_TYPES_HOT = new String[]{"desert", "lava", "mred1", "rocks1", "volcanic"};
    private static final String[] PLANET_TYPES_COLD = new String[]{"icy", "cold1", "mred1", "cold2"};
    private static final String[] PLANET_TYPES_LARGE = new String[]{"blue1", "blue2", "brown1", "grey1"};
    private static final String[] PLANET_TYPES_M = new String[]{"mblue1", "mblue2", "mcold1", "mgreen1", "mgreen2", "mgreen3"};
    /**
     * "generic" is listed twice, so a nebula without its own image gets "nebula_generic" with
     * probability 2 in 4.
     */
    private static final String[] NEBULA_TYPES = new String[]{"generic", "generic", "gold", "strange"};
    private static final String[] MOON_TYPES = new String[]{"generic", "red", "rocky", "grey"};
    /**
     * Ore names put into asteroid cards; a shuffled copy fixes a per-generator order for them.
     */
    private static final String[] ORE_SUBTYPES = new String[]{"curium", "germanium", "neodym", "platinum"};
    /**
     * Number of asteroid surfaces; the suffix drawn is 1 to 3, giving "surface_asteroid1" to
     * "surface_asteroid3".
     */
    private static final int ASTEROID_TYPES = 3;

    private static final String[] STAR_TYPES = new String[]{"blue", "g", "l", "largered", "largeyellow", "white", "yellow"};
    private final ObjectNameGenerator objectNameGenerator;
    private final Scenario scenario;
    private final MapGeneratorData mapGeneratorData;
    private final Random random;
    /**
     * Order of ore names, shuffled once in the constructor and indexed by instance number in
     * generateAsteroid.
     */
    private final List<String> shuffledOreSubtypes;
    /**
     * Dispatch table used by generateMap; a spec whose type has no entry here makes get return
     * null, and the apply call then throws.
     */
    private final Map<Sector.Type, BiFunction<GenerateObjectData, Integer, String>> generators;
    /**
     * Name of the first star, reset to "" by generateMap; planet names and extra-star names are
     * built from it.
     */
    private String starName;
    /**
     * Center of the system, set by the first star; generatePlanet measures orbits from it and
     * generateStar places further stars around it.
     */
    private HexagonCoord center;

    public MapGenerator(Scenario scenario, MapGeneratorData mapGeneratorData) {
        this.scenario = scenario;
        this.mapGeneratorData = mapGeneratorData;
        // A seed of 0 means an unseeded Random; any other seed fixes the sequence of draws.
        this.random = mapGeneratorData.getSeed()==0 ? new Random() : new Random(mapGeneratorData.getSeed());
        // The name generator gets the same Random, so its names use the same sequence of draws as
        // placement.
        objectNameGenerator = new ObjectNameGenerator(random);
        // Copied into a new ArrayList because shuffling the list view from Arrays.asList would
        // reorder the static ORE_SUBTYPES array itself.
        shuffledOreSubtypes = new ArrayList<>(Arrays.asList(ORE_SUBTYPES));
        Collections.shuffle(shuffledOreSubtypes, random);
        generators = new HashMap<>();
        generators.put(Sector.Type.STAR, this::generateStar);
        generators.put(Sector.Type.PLANET, this::generatePlanet);
        generators.put(Sector.Type.WRECK, this::generateWreck);
        generators.put(Sector.Type.NEBULA, this::generateNebula);
        generators.put(Sector.Type.ASTEROID, this::generateAsteroid);
        generators.put(Sector.Type.MOON, this::generateMoon);
        generators.put(Sector.Type.STATION, this::generateStation);
        generators.put(Sector.Type.ANOMALY, this::generateAnomaly);
    }

    /**
     * Creates every configured object in spec order; the ordering matters, since planets read
     * center and starName set by an earlier star spec.
     */
    public void generateMap() {
        this.starName = "";
        // Without a star spec the center stays at (0, 0) and starName stays "", so a planet name
        // not regenerated would be " " plus the orbit.
        this.center = new HexagonCoord(0, 0);


        Arrays.stream(mapGeneratorData.getSectors()).forEach(data -> {
            int amount = data.getMinAmount();
            if (data.getRndAmount() > 0) {
                // The count is minAmount plus 0 to rndAmount inclusive, e.g. minAmount 2 and
                // rndAmount 3 give 2 to 5 objects.
                amount += random.nextInt(data.getRndAmount() + 1);
            }
            if (amount > 0) {
                // The index starts at 1; generators treat instance 1 of each spec specially
                // (impossible requirements, primary star, random card props).
                IntStream.rangeClosed(1, amount).forEach(index -> {
                    // A generator that finds no location returns null, which is only logged; the
                    // loop continues with the next instance.
                    String name = generators.get(data.getType()).apply(data, index);
                    Log.i(getClass().getSimpleName(), "generated sector " + name + " for type " + data.getType());
                });
            }
        });

    }

    private String generateStation(GenerateObjectData data, int index) {
        // Reaching a STATION spec throws out of generateMap, after the sectors from earlier specs
        // have already been changed.
        throw new NotImplementedException("generating stations is not implemented yet");

    }

    /**
     * Places a moon on an EMPTY sector next to any planet, so it depends on planet specs having
     * run before.
     */
    private String generateMoon(GenerateObjectData data, int index) {
        // find planet sectors
        List<HexagonCoord> planets = scenario.getMap().keySet().stream().filter(coord -> scenario.getMap().get(coord).getType().equals(Sector.Type.PLANET)).collect(Collectors.toList());
        // collect the neighbours of all planets
        List<HexagonCoord> neighbours = new ArrayList<>();
        // A sector bordering two planets is added twice and so has twice the chance of being
        // drawn.
        planets.stream().forEach(coord -> neighbours.addAll(HexagonMapUtil.getNeighbours(coord)));
        // keep the neighbouring EMPTY sectors
        List<HexagonCoord> candidates = neighbours.stream().filter(coord -> scenario.getMap().get(coord) != null && scenario.getMap().get(coord).getType().equals(Sector.Type.EMPTY)).collect(Collectors.toList());
        // The start location is kept out so the player does not start on a generated object.
        candidates.removeAll(Collections.singleton(scenario.getStartLocation()));
        if (candidates.isEmpty()) {
            Log.i(getClass().getSimpleName(), "no possible location for moon");
            // Returns null without changing any sector when every spot next to a planet is taken
            // or no planet exists.
            return null;
        }

        HexagonCoord location = candidates.get(random.nextInt(candidates.size()));
        Sector s = scenario.getMap().get(location);
        s.setType(Sector.Type.MOON);
        // A spec image wins; otherwise one of four moon images, e.g. "moon_rocky", is drawn.
        s.setSectorImage(data.getSectorImage() != null ? data.getSectorImage() : "moon_" + MOON_TYPES[random.nextInt(MOON_TYPES.length)]);
        if (data.getCards() != null) {
            s.setCards(Arrays.stream(data.getCards()).map(ScenarioObjectMapper::mapCard).collect(Collectors.toList()));
        }
        // Reads the first background image, so a moon spec must supply a non-empty background
        // array.
        s.setBackgroundImage(data.getBackgroundImages()[0]);
        // Scale falls between 0.2 and 0.4.
        s.setDrawScale(0.2f + random.nextFloat() * 0.2f);
        s.setDrawAngle(random.nextInt(360));


        String sectorName = useOrGenerateName(Sector.Type.MOON, data.getName());
        s.setLocalizedDescription(data.getLocalizedDescription());
        s.setId(sectorName);

        if (index == 1) {
            Log.i(getClass().getSimpleName(), "making impossible possible on " + s.getId());
            // Only the first moon of a spec gets its impossible requirements turned possible, so
            // the others keep those actions blocked.
            removeImpossibleRequirement(s.getCards());
        }

        // Moons pass an empty ore name, so any "$randomOreName" in their texts is removed rather
        // than filled.
        updateVariablesInCards(s, "", index);

        Log.i(getClass().getSimpleName(), "generated moon " + s.getId() + " at " + location);
        return s.getId();
    }

    /**
     * Unlocks every ImpossibleRequirement in the given cards by calling makePossible; null card
     * lists, action arrays and requirement arrays are skipped.
     */
    private void removeImpossibleRequirement(List<Card> cards) {
        if (cards == null) return;
        cards.forEach(card -> {
            if (card.getActions() == null) return;
            for (Action action : card.getActions()) {
                if (action.getRequirements() != null) {
                    for (Requirement requirement : action.getRequirements()) {
                        if (requirement instanceof ImpossibleRequirement) {
                            ((ImpossibleRequirement) requirement).makePossible();
                        }
                    }
                }
            }
        });
    }

    /**
     * Places an anomaly on a random EMPTY sector other than the start location.
     */
    private String generateAnomaly(GenerateObjectData data, int index) {
        // find EMPTY sectors
        List<HexagonCoord> empty = scenario.getMap().keySet().stream().filter(coord -> scenario.getMap().get(coord).getType().equals(Sector.Type.EMPTY)).collect(Collectors.toList());
        // The start location is kept out so the player does not start on a generated object.
        empty.remove(scenario.getStartLocation());
        if (empty.isEmpty()) {
            Log.d(getClass().getSimpleName(), "no possible location for wreck");
            return null;
        }
        HexagonCoord location = empty.get(random.nextInt(empty.size()));
        Sector s = scenario.getMap().get(location);
        // The type is taken from the spec, not fixed to ANOMALY as the other generators do.
        s.setType(data.getType());

        s.setSectorImage(data.getSectorImage());
        s.setSectorExtraImages(3);
        s.setDrawScale(0.9f);
        s.setDrawAngle(random.nextInt(360));
        // Rotation is either 0.3 or -0.3, chosen by a coin flip.
        s.setDrawRotation((random.nextBoolean() ? 1 : -1) * 0.3f);

        String sectorName = data.getName();
        sectorName = useOrGenerateName(s.getType(), sectorName);

        s.setLocalizedDescription(data.getLocalizedDescription());
        s.setId(sectorName);

        // The subtype must be non-null; matching is case-insensitive and only "deadly" changes
        // anything.
        switch (data.getSubtype().toLowerCase()) {
            case "deadly":
                // Damage per round falls between 0.2 and 0.8.
                s.setDamagePerRound(0.2f + 0.6f * (float) random.nextDouble());
                break;
        }

        Log.i(this.getClass().getSimpleName(), "generated anomaly " + s.getId() + " at " + location);
        return s.getId();

    }

    /**
     * generates a wreck on an empty sector
     */
    private String generateWreck(GenerateObjectData data, int index) {
        // find EMPTY sectors
        List<HexagonCoord> empty = scenario.getMap().keySet().stream().filter(coord -> scenario.getMap().get(coord).getType().equals(Sector.Type.EMPTY)).collect(Collectors.toList());
        // Removing the start location here and in the other generators keeps objects off the
        // player's starting sector.
        empty.remove(scenario.getStartLocation());
        if (empty.isEmpty()) {
            Log.d(getClass().getSimpleName(), "no possible location for wreck");
            return null;
        }
        HexagonCoord location = empty.get(random.nextInt(empty.size()));
        Sector s = scenario.getMap().get(location);
        s.setType(Sector.Type.WRECK);

        s.setSectorImage(data.getSectorImage());
        // As with moons, the first background image is required.
        s.setBackgroundImage(data.getBackgroundImages()[0]);
        s.setDrawScale(0.5f);
        s.setDrawAngle(random.nextInt(360));
        s.setDrawRotation(0.2f);

        // A "labyrinth" wreck gets generated cards instead of the spec's cards; the exact string
        // match is case-sensitive here.
        if ("labyrinth".equals(data.getSubtype())) {
            LabyrinthGenerator labGen = new LabyrinthGenerator(3, random);
            // Tile image names derive from the first background image, appending "_deadend",
            // "_left", "_right" or "_both".
            labGen.setImgDeadend(data.getBackgroundImages()[0] + "_deadend");
            labGen.setImgStraightLeft(data.getBackgroundImages()[0] + "_left");
            labGen.setImgStraightRight(data.getBackgroundImages()[0] + "_right");
            labGen.setImgStraihgtLeftRight(data.getBackgroundImages()[0] + "_both");
            labGen.setTreasureAmount(3);
            labGen.setTreasures(data.getTreasures());
            s.setCards(labGen.generateCards());
        } else {
            // Non-labyrinth wrecks need a non-null card array in the spec.
            s.setCards(Arrays.stream(data.getCards()).map(ScenarioObjectMapper::mapCard).collect(Collectors.toList()));
        }
        String sectorName = data.getName();
        sectorName = useOrGenerateName(Sector.Type.WRECK, sectorName);

        s.setLocalizedDescription(data.getLocalizedDescription());
        s.setId(sectorName);

        // Card placeholders are filled after setId, because "$sectorId" is replaced by the id just
        // set.
        updateVariablesInCards(s, "", index);

        Log.i(this.getClass().getSimpleName(), "generated wreck " + s.getId() + " at " + location);
        return s.getId();
    }

    private String generateNebula(GenerateObjectData data, int index) {
        // find EMPTY sectors
        List<HexagonCoord> empty = scenario.getMap().keySet().stream().filter(coord -> scenario.getMap().get(coord).getType().equals(Sector.Type.EMPTY)).collect(Collectors.toList());
        empty.remove(scenario.getStartLocation());
        if (empty.isEmpty()) {
            Log.d(getClass().getSimpleName(), "no possible location for nebula");
            return null;
        }
        HexagonCoord location = empty.get(random.nextInt(empty.size()));
        Sector s = scenario.getMap().get(location);
        s.setType(Sector.Type.NEBULA);
        // A spec image wins; otherwise a nebula image is drawn from NEBULA_TYPES.
        s.setSectorImage(data.getSectorImage() != null ? data.getSectorImage() : "nebula_" + NEBULA_TYPES[random.nextInt(NEBULA_TYPES.length)]);
        s.setDrawScale(0.9f);
        s.setDrawAngle(random.nextInt(360));

        String sectorName = data.getName();
        // Nebulae get no cards and no placeholder pass, unlike wrecks, moons and asteroids.
        sectorName = useOrGenerateName(Sector.Type.NEBULA, sectorName);

        s.setLocalizedDescription(data.getLocalizedDescription());
        s.setId(sectorName);

        Log.i(this.getClass().getSimpleName(), "generated nebula " + s.getId() + " at " + location);
        return s.getId();

    }

    /**
     * generates an asteroid belt on an empty sector
     */
    private String generateAsteroid(GenerateObjectData data, int index) {

        // find EMPTY sectors
        List<HexagonCoord> empty = scenario.getMap().keySet().stream().filter(coord -> scenario.getMap().get(coord).getType().equals(Sector.Type.EMPTY)).collect(Collectors.toList());
        empty.remove(scenario.getStartLocation());
        if (empty.isEmpty()) {
            Log.d(getClass().getSimpleName(), "no possible location for asteroids");
            return null;
        }
        HexagonCoord location = empty.get(random.nextInt(empty.size()));
        Sector s = scenario.getMap().get(location);
        s.setType(Sector.Type.ASTEROID);
        // Asteroid belts are the only sectors flagged here as pirate targets.
        s.setPirateTarget(true);
        // One background is drawn at random from the spec's array, which must not be empty.
        s.setBackgroundImage(data.getBackgroundImages()[random.nextInt(data.getBackgroundImages().length)]);

        s.setCards(Arrays.stream(data.getCards()).map(ScenarioObjectMapper::mapCard).collect(Collectors.toList()));

        if ("generate".equalsIgnoreCase(data.getSubtype())) {
            // Subtype "generate" draws one of the asteroid surfaces; any other subtype is used as
            // the surface name as it stands.
            s.setAnimatedSurface("surface_asteroid" + (random.nextInt(ASTEROID_TYPES) + 1));
        } else {
            s.setAnimatedSurface(data.getSubtype());
        }
        // Rotation magnitude falls between 0.05 and 0.85 with a random sign.
        s.setRotationSpeedFactor((0.05f + 0.8f * random.nextFloat()) * (random.nextBoolean() ? 1 : -1));
        s.setDrawScale(0.2f + random.nextFloat() * 0.2f);
        s.setDrawAngle(random.nextInt(360));

        String sectorName = data.getName();
        sectorName = useOrGenerateName(Sector.Type.ASTEROID, sectorName);

        s.setLocalizedDescription(data.getLocalizedDescription());
        s.setId(sectorName);

        if (index == 1) {
            Log.i(getClass().getSimpleName(), "making impossible possible on " + s.getId());
            removeImpossibleRequirement(s.getCards());
        }

        // for every asteroid, choose a different ore
        String oreSubtype = shuffledOreSubtypes.get(index % shuffledOreSubtypes.size());

        updateVariablesInCards(s, oreSubtype, index);

        Log.i(this.getClass().getSimpleName(), "generated asteroid " + s.getId() + " at " + location + " with ore " + oreSubtype);
        return s.getId();
    }

    /**
     * Fills placeholders in the sector's cards: "$randomOreName" in card and action descriptions,
     * "$sectorId" in card names and InventoryRequirement subtypes, and "$randomOreType" in
     * inventory change subtypes. It must run after the sector id is set. Cards, their actions,
     * action descriptions, inventory changes and requirements are read without null checks here,
     * so card data must supply them.
     */
    private void updateVariablesInCards(Sector s, String oreSubtype, int index) {
        // replace variables in cards
        s.getCards().stream().forEach(card -> {


            if (card.getLocalizedDescription() != null) {
                card.getLocalizedDescription().entrySet().stream().forEach(entry -> {
                    entry.setValue(entry.getValue().replace("$randomOreName", oreSubtype));
                });
            }

            if (card.getLocalizedName() != null) {
                card.getLocalizedName().entrySet().stream().forEach(entry -> {
                    entry.setValue(entry.getValue().replace("$sectorId", s.getId()));
                });
            }

            Arrays.stream(card.getActions()).forEach(action -> {
                action.getLocalizedDescription().entrySet().stream().forEach(entry -> {
                    entry.setValue(entry.getValue().replace("$randomOreName", oreSubtype));
                });
                Arrays.stream(action.getInventoryChanges()).forEach(c -> {
                    if ("$randomOreType".equals(c.getSubtype())) {
                        c.setSubtype(oreSubtype);
                        Log.i(getClass().getSimpleName(), "replaced $randomOreType for InventoryChange by " + oreSubtype + " in action " + action.getId() + ", card " + card.getId() + ", sector " + s.getId());
                    }
                });
                Arrays.stream(action.getRequirements()).forEach(c -> {
                    if (c instanceof InventoryRequirement) {
                        InventoryRequirement r = (InventoryRequirement) c;
                        if ("$sectorId".equals(r.getSubtype())) {
                            r.setSubtype(s.getId());
                            Log.i(getClass().getSimpleName(), "replaced $sectorId for InventoryRequirement in action " + action.getId() + ", card " + card.getId() + ", sector " + s.getId());
                        }
                    }
                });

                // With this rule only the first instance of a spec keeps its random card property;
                // every later instance has it set to 0.
                if ("zeroRandomCardPropOnAllButOne".equalsIgnoreCase(action.getGeneratorRule()) && index > 1) {
                    action.setRandomCardProp(0);
                }

            });
        });
    }

    /**
     * generates a planet orbiting the Star. parameter defines which orbit
     * should generate a planet.
     */
    private String generatePlanet(GenerateObjectData data, int index) {
        // find empty locations in given orbit
        List<HexagonCoord> empty = scenario.getMap().keySet().stream().filter(coord -> HexagonMapUtil.dist(center, coord, MAX_RADIUS) == data.getOrbit()
                && scenario.getMap().get(coord).getType().equals(Sector.Type.EMPTY)).collect(Collectors.toList());
        empty.remove(scenario.getStartLocation());
        if (empty.isEmpty()) {
            Log.d(getClass().getSimpleName(), "no possible location for orbit " + data.getOrbit());
            return null;
        }
        HexagonCoord location = empty.get(random.nextInt(empty.size()));
        Sector s = scenario.getMap().get(location);
        s.setType(Sector.Type.PLANET);

        // This is the width of the random scale range added to 0.3 below: 0.3 to 0.7 for
        // "generate", 0.3 to 0.8 for "t_hot", 0.3 to 0.9 for "t_large", otherwise 0.3 to 0.6.
        float drawScale = 0.3f;
        if ("generate".equalsIgnoreCase(data.getSubtype())) {
            s.setAnimatedSurface("surface_" + PLANET_TYPES[random.nextInt(PLANET_TYPES.length)]);
            drawScale = 0.4f;
        } else if ("t_hot".equalsIgnoreCase(data.getSubtype())) {
            s.setAnimatedSurface("surface_" + PLANET_TYPES_HOT[random.nextInt(PLANET_TYPES_HOT.length)]);
            drawScale = 0.5f;
        } else if ("t_cold".equalsIgnoreCase(data.getSubtype())) {
            s.setAnimatedSurface("surface_" + PLANET_TYPES_COLD[random.nextInt(PLANET_TYPES_COLD.length)]);
        } else if ("t_m".equalsIgnoreCase(data.getSubtype())) {
            s.setAnimatedSurface("surface_" + PLANET_TYPES_M[random.nextInt(PLANET_TYPES_M.length)]);
        } else if ("t_large".equalsIgnoreCase(data.getSubtype())) {
            drawScale = 0.6f;
            s.setAnimatedSurface("surface_" + PLANET_TYPES_LARGE[random.nextInt(PLANET_TYPES_LARGE.length)]);
        } else {
            // An unrecognised subtype is used directly as the surface name.
            s.setAnimatedSurface(data.getSubtype());
        }
        s.setRotationSpeedFactor((0.2f + 0.5f * random.nextFloat()) * (random.nextBoolean() ? 1 : -1));
        // A background image is chosen when one or more are given. With none, the sector keeps
        // its current background.
        if (data.getBackgroundImages() != null && data.getBackgroundImages().length > 0) {
            s.setBackgroundImage(data.getBackgroundImages()[random.nextInt(data.getBackgroundImages().length)]);
        }
        if (data.getCards() != null) {
            s.setCards(Arrays.stream(data.getCards()).map(ScenarioObjectMapper::mapCard).collect(Collectors.toList()));
            // Only the first planet of a spec with cards has its impossible requirements unlocked.
            if (index == 1) {
                Log.i(getClass().getSimpleName(), "making impossible possible on " + s.getId());
                removeImpossibleRequirement(s.getCards());
            }

        }
        s.setDrawScale(0.3f + random.nextFloat() * drawScale);
        s.setDrawAngle(random.nextInt(360));

        // The default name is the star name plus orbit, e.g. star "Sol" in orbit 3 gives "Sol 3".
        String sectorName = starName + " " + data.getOrbit();

        // In 30% of cases, and for every further planet of the same spec, the name is generated
        // instead.
        if (random.nextInt(100) < 30 || index > 1) {
            sectorName = "generate";
        }

        s.setLocalizedDescription(data.getLocalizedDescription());
        s.setId(useOrGenerateName(Sector.Type.PLANET, sectorName));

        updateVariablesInCards(s, "", index);

        Log.i(this.getClass().getSimpleName(), "generated planet " + s.getId() + " at " + location);
        return s.getId();
    }

    /**
     * The parameter is the instance number; star 1 goes on the spec's own location and becomes the
     * center, later stars go on a random sector at distance 1 from it.
     */
    private String generateStar(GenerateObjectData data, int starCount) {
        Sector s = scenario.getMap().get(data.getLocation());
        if (starCount == 1) {
            this.center = data.getLocation();
            s.setId(useOrGenerateName(Sector.Type.STAR, data.getName()));
            this.starName = s.getId();
        } else {
            // Candidates are not filtered by sector type, so a later star can replace whatever
            // occupies the ring around the center.
            List<HexagonCoord> candidates = scenario.getMap().keySet().stream().filter(coord -> HexagonMapUtil.dist(center, coord, MAX_RADIUS) == 1).collect(Collectors.toList());
            candidates.remove(scenario.getStartLocation());
            if (candidates.isEmpty()) {
                Log.d(getClass().getSimpleName(), "no possible location for star " + starCount);
                return null;
            }
            HexagonCoord location = candidates.get(random.nextInt(candidates.size()));
            s = scenario.getMap().get(location);
            // Later stars are lettered after the first: 2 + 96 is 'b', so with "Sol" the second
            // star is "Sol b" and the third "Sol c".
            s.setId(this.starName + " " + (char) (starCount + 96));
        }
        s.setType(Sector.Type.STAR);
        s.setSectorImage("star_" + STAR_TYPES[random.nextInt(STAR_TYPES.length)]);
        // Stars are marked stay-away, unlike every other generated object.
        s.setStayAway(true);
        // Scale falls between 0.5 and 1.0.
        s.setDrawScale(random.nextFloat() / 2f + 0.5f);
        s.setSectorExtraImages(3);
        s.setLocalizedDescription(data.getLocalizedDescription());
        Log.d(getClass().getSimpleName(), "generated star " + s.getId() + " at " + data.getLocation());
        return s.getId();
    }

    /**
     * Replaces the sentinel "generate" (any case) with a generated name for the given type; any
     * other value, null included, is returned unchanged.
     */
    private String useOrGenerateName(Sector.Type type, String sectorName) {
        if ("generate".equalsIgnoreCase(sectorName)) {
            sectorName = objectNameGenerator.generate(type);
        }
        return sectorName;
    }


}
