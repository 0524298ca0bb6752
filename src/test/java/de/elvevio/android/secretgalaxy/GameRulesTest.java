/*
 * Unit checks of game rules that need no running activity: stardate arithmetic, trigger matching,
 * artifact rarity and reputation, the daily taxi-ads roll and the format of generated sector ids.
 */
package de.elvevio.android.secretgalaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.elvevio.android.secretgalaxy.model.PassengerStation;
import de.elvevio.android.secretgalaxy.model.Trigger;
import de.elvevio.android.tools.SectorIdGenerator;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void stardateCountsDaysAndYearsFrom2420() {
        // 1 260 000 ms are 210 days of 6000 ms, and the extra 5 999 ms stay inside day 210; with
        // 100 days a year that is 2420 + 2 = 2422, day 10.
        Stardate date = Stardate.fromMillis(1_260_000 + 5_999);
        assertEquals(2422, date.year());
        assertEquals(10, date.days());
        assertEquals(210, date.totalDays());
    }

    @Test
    public void triggerMatchesTypeAndValueWithNullAsWildcard() {
        Trigger sector = new Trigger(Trigger.Type.REACHED_SECTOR, "Alpha");
        assertTrue(sector.isTriggeredBy(new Trigger(Trigger.Type.REACHED_SECTOR, "Alpha")));
        assertFalse(sector.isTriggeredBy(new Trigger(Trigger.Type.REACHED_SECTOR, "Beta")));
        assertFalse(sector.isTriggeredBy(new Trigger(Trigger.Type.LAND_ON_PLANET, "Alpha")));
        assertFalse(sector.isTriggeredBy(null));
        // A trigger with a null value matches any value of the same type.
        assertTrue(new Trigger(Trigger.Type.GAME_START, null).isTriggeredBy(new Trigger(Trigger.Type.GAME_START, "x")));

        Trigger days = new Trigger(Trigger.Type.DAYS_PASSED, "3,7,12");
        // The value is split at commas and compared item by item, so "7" matches but the joined
        // "3,7" does not.
        assertTrue(days.valueAsListContains("7"));
        assertFalse(days.valueAsListContains("1"));
        assertFalse(days.valueAsListContains("3,7"));
    }

    @Test
    public void artifactRarityTakesTheFirstListAndSumsReputation() {
        ArtifactManager artifacts = new ArtifactManager();
        assertEquals("common", artifacts.getRarity("evolvinator"));
        assertEquals("uncommon", artifacts.getRarity("posivator"));
        // An id found in no rarity list gives "unknown".
        assertEquals("unknown", artifacts.getRarity("teacup"));
        assertEquals(4, artifacts.calcReputation(Arrays.asList("glowcoil", "glowcoil", "posivator", "teacup")));
        // An empty list sums to 0.
        assertEquals(0, artifacts.calcReputation(Collections.emptyList()));
    }

    @Test
    public void taxiAdsBringOneOrTwoPassengersOnAboutOneDayInTen() {
        AdvantageManager taxiAds = AdvantageManager.forType(AdvantageManager.Advantage.TAXI_ADS);
        int hits = 0;
        // Over 2000 simulated days a one-in-ten chance gives about 200 hits; the bounds 100 and
        // 300 leave room for the random spread.
        for (int day = 0; day < 2000; day++) {
            PassengerStation passengers = taxiAds.processNextDay().getPassengerStation();
            if (passengers == null) continue;
            hits++;
            assertTrue(passengers.getMaxWaiting() == 1 || passengers.getMaxWaiting() == 2);
        }
        assertTrue(hits > 100 && hits < 300);
    }

    @Test
    public void sectorIdsHaveThreeGroupsOfTheIdAlphabet() {
        for (int i = 0; i < 20; i++) {
            // Each id is three, two and one characters from the same alphabet joined by dashes;
            // twenty draws sample the random generator.
            assertTrue(SectorIdGenerator.create().matches("[ZPXYBVLWQC1-9]{3}-[ZPXYBVLWQC1-9]{2}-[ZPXYBVLWQC1-9]"));
        }
    }
}
