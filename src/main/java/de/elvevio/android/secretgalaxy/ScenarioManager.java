/*
 * Loads scenario definitions from JSON assets, builds each scenario's hexagon map from its sector
 * descriptors, and keeps purchases in a Paper book named after this class. The constructor reads
 * packs.json once; loadScenarios must run before getScenarios or findScenario return anything,
 * since the list starts empty. loadMapForScenario then fills the map of one scenario, loading each
 * sector file through loadSector and, when test mode is available, checking the links between its
 * cards. mayStart combines a scenario's flags with the stored purchase markers.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.PackDescriptor;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.Sector;
import de.elvevio.android.secretgalaxy.model.SectorDescriptor;
import de.elvevio.android.tools.Util;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;

public class ScenarioManager {

    private static final boolean IS_TESTMODE = false;
    /**
     * Empty until loadScenarios replaces it with a new list.
     */
    private List<Scenario> scenarios = Collections.emptyList();

    private final AssetManager assetManager;

    /**
     * Stays null if packs.json cannot be read or parsed.
     */
    private PackDescriptor[] installedLevelPacks;

    private final Context context;

    public ScenarioManager(Context context, AssetManager assetManager) {
        this.context = context;
        this.assetManager = assetManager;
        initLevelPacks();
    }

    /**
     * Builds a fresh list from every file under the scenarios asset folder, keeping only scenarios
     * that are available, announced as soon, or already bought, then sorts them by the natural
     * ordering of Scenario. I/O errors from listing or opening assets propagate to the caller.
     */
    public synchronized boolean loadScenarios() throws IOException {
        scenarios = new ArrayList<>();
        Gson g = Util.getGson();
        for (String f : assetManager.list("scenarios")) {
            Log.d(this.getClass().getSimpleName(), "loading scenario file " + f + "...");
            InputStream in = assetManager.open("scenarios/" + f);
            Scenario s = g.fromJson(new InputStreamReader(in), Scenario.class);
            in.close();
            Log.d(this.getClass().getSimpleName(), "loaded scenario with id " + s.getId() + " successfully");
            if (s.isAvailable() || s.isSoon() || hasPurchased(s.getId())) {
                scenarios.add(s);
            }
        }
        Collections.sort(scenarios);

        return true;
    }

    /**
     * Rebuilds the scenario's map on every call. Sectors flagged shuffle trade coordinates among
     * themselves: each one, in array order, takes the coordinates of the next entry of a shuffled
     * copy. For example A at (0,0) and B at (1,0), both flagged, with shuffled order [B, A], put A
     * at (1,0) and B at (0,0); unflagged sectors keep their own place. Any exception is logged and
     * yields false, leaving whatever part of the map was already filled.
     */
    public boolean loadMapForScenario(Scenario s) {
        try {
            Log.d(this.getClass().getSimpleName(), "loading map for scenario " + s.getId());
            s.setMap(new HashMap<>());
            List<SectorDescriptor> shuffleSectors = Arrays.stream(s.getSectors()).filter(f -> f.isShuffle()).collect(Collectors.toList());
            Collections.shuffle(shuffleSectors);
            for (SectorDescriptor sd : s.getSectors()) {
                HexagonCoord coord = new HexagonCoord(sd.getX(), sd.getY());
                if (sd.isShuffle()) {
                    SectorDescriptor rndSector = shuffleSectors.remove(0);
                    coord = new HexagonCoord(rndSector.getX(), rndSector.getY());
                    Log.i(this.getClass().getSimpleName(), "shuffled sector " + sd.getSector() + " to " + coord);
                }

                // The name "empty" in any letter case yields an empty sector without reading a
                // file.
                if ("empty".equalsIgnoreCase(sd.getSector())) {
                    s.getMap().put(coord, Sector.emptySector());
                    if (sd.isCharted()) {
                        s.notifyCharted(coord);
                    }
                } else  {
                    Sector sector = loadSector(sd.getSector());
                    // A sector that cannot be loaded leaves its coordinate out of the map
                    // entirely, and it is not marked charted.
                    if (sector != null) {
                        Log.d(this.getClass().getSimpleName(), "found sector file for id " + sector.getId());
                        // The consistency check only logs problems; it never changes the sector or
                        // stops loading.
                        if (TestModeSetting.isTestModeAvailable) {
                            checkSectorConsistency(sector);
                        }
                        s.getMap().put(coord, sector);
                        if (sd.isCharted()) {
                            s.notifyCharted(coord);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "could not load map for scenario " + s.getId(), e);
            return false;
        }
    }

    /**
     * Walks the card graph depth-first from the first card of the sector; a sector without cards
     * is skipped.
     */
    private void checkSectorConsistency(Sector sector) {
        if (sector.getCards().size() == 0) {
            return;
        }
        Card startCard = sector.getCards().get(0);
        checkCardConsistency(sector, startCard, new HashSet<>());
    }

    /**
     * The visited set is shared across the whole walk, so cycles and cards reachable along several
     * paths are followed only once.
     */
    private void checkCardConsistency(Sector sector, Card card, Collection<String> visited) {
        visited.add(card.getId());
        for (Action a : card.getActions()) {
            try {
                // Trader, return-to-ship and passenger-station actions may end without a next
                // card.
                if (a.getTrader() != null && a.getNextCardId() == null) return;
                if (a.isReturnToShip() && a.getNextCardId() == null) return;
                if (a.getPassengerStation() != null && a.getNextCardId() == null) return;
                // A next id that matches no card gives null here, so reading its id throws a
                // NullPointerException, which the catch below logs as a broken link.
                Card nextCard = findCardById(sector, a.getNextCardId());
                if (visited.contains(nextCard.getId())) {
                    continue;
                } else {
                    checkCardConsistency(sector, nextCard, visited);
                }
            } catch (IllegalArgumentException | NullPointerException e) {
                Log.e(this.getClass().getSimpleName(), "card consistency error in sector " + sector.getId() + ": card " + card.getId() + " action " + a.getId() + " points to " + a.getNextCardId() + " which cannot be found (" + e + ")");
            }
        }
    }

    /**
     * Returns the first card whose id equals the given one, or null when none matches.
     */
    public static Card findCardById(Sector sector, String id) {
        return sector.getCards().stream().filter(c -> c.getId().equals(id)).findFirst().orElse(null);
    }

    /**
     * A plain id such as "alpha" maps to sectors/alpha.json; an id such as "Pack/alpha" maps to
     * sectors/pack/alpha.json, lower-casing only the part before the slash. Returns null if the
     * asset cannot be opened or parsed.
     */
    private Sector loadSector(String sectorId) {
        String sectorPath = "sectors/" + sectorId  + ".json";
        if (sectorId.contains("/")) {
            String[] levelSector = TextUtils.split(sectorId, "/");
            String levelId = levelSector[0];
            String id = levelSector[1];
            sectorPath = "sectors/" + levelId.toLowerCase() + "/" + id + ".json";
        }

        Gson g = Util.getGson();
        // When test mode is available, a readable file at the same relative path under the
        // override directory wins over the bundled asset; if it cannot be read, loading falls back
        // to the asset.
        if (TestModeSetting.isTestModeAvailable) {
            File testSectorFile = new File(getOverrideSectorsDirectory(), sectorPath);
            Log.i(this.getClass().getSimpleName(), "searching override sector file: " + testSectorFile.getAbsolutePath());
            if (testSectorFile.exists() && testSectorFile.canRead()) {
                try (InputStream in = new FileInputStream(testSectorFile)) {
                    Sector sector = g.fromJson(new InputStreamReader(in), Sector.class);
                    Log.i(this.getClass().getSimpleName(), "overriding sector file: " + testSectorFile.getAbsolutePath());
                    return sector;
                } catch (IOException e) {
                    Log.e(this.getClass().getSimpleName(), "sector file not found: " + sectorPath);
                }
            }
        }

        Log.i(this.getClass().getSimpleName(), "searching sector file: " + sectorPath);
        try (InputStream in = assetManager.open(sectorPath)) {
            return g.fromJson(new InputStreamReader(in), Sector.class);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "error reading sector from: " + sectorPath);
            return null;
        }
    }

    private File getOverrideSectorsDirectory() {
               return Environment.getExternalStoragePublicDirectory("SecretGalaxy");
    }

    public List<Scenario> getScenarios() {
        return scenarios;
    }

    /**
     * Searches only the scenarios kept by loadScenarios and returns null when no id matches.
     */
    public Scenario findScenario(String id) {
        return scenarios.stream().filter(s -> s.getId().equals(id)).findFirst().orElse(null);
    }

    private void initLevelPacks() {
        try (InputStream in = assetManager.open("packs.json")) {
            Gson g = new Gson();
            installedLevelPacks = g.fromJson(new InputStreamReader(in), PackDescriptor[].class);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "could not read levelpack", e);
        }
    }

    public void addToPurchased(String scenarioId) {
        Log.i(this.getClass().getSimpleName(), "purchased: " + scenarioId);
        // A purchase is a marker value stored under the scenario id; hasPurchased compares against
        // the same value.
        Paper.book(this.getClass().getSimpleName()).write(scenarioId, "purchased");
    }

    public boolean hasPurchased(String scenarioId) {
        // A missing entry reads as null and so counts as not purchased.
        return "purchased".equals(Paper.book(this.getClass().getSimpleName()).read(scenarioId, null));
    }

    public boolean mayStart(Scenario s) {
        // Availability is required even for free or bought scenarios.
        return (s.isFree() || hasPurchased(s.getId())) && s.isAvailable();
    }

    /**
     * Returns the first installed pack whose scenario array contains the id, or null if none does.
     */
    public PackDescriptor findLevelPackIncludingScenario(String scenarioId) {
        for (PackDescriptor pd : installedLevelPacks) {
            if (ArrayUtils.indexOf(pd.scenarios, scenarioId) >= 0) {
                return pd;
            }
        }
        return null;
    }

    public PackDescriptor[] getInstalledLevelPacks() {
        return installedLevelPacks;
    }
}
