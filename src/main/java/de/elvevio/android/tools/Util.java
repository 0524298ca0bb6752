/*
 * Collects static helpers: splitting separated strings, an order-independent XOR checksum, checks
 * for seasonal dates on the device clock, reading the Android device ID, building a Gson that
 * reads and writes the polymorphic Requirement and Objective types, and replacing NaN floats.
 * isEaster relies on calcEasterSunday, which passes the current year to Easter.findHolyDay.
 */
package de.elvevio.android.tools;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import de.elvevio.android.secretgalaxy.model.AdvantageRequirement;
import de.elvevio.android.secretgalaxy.model.CreditsRequirement;
import de.elvevio.android.secretgalaxy.model.DeliveredItemRequirement;
import de.elvevio.android.secretgalaxy.model.EpObjective;
import de.elvevio.android.secretgalaxy.model.GameStateRequirement;
import de.elvevio.android.secretgalaxy.model.ImpossibleRequirement;
import de.elvevio.android.secretgalaxy.model.InfiniteObjective;
import de.elvevio.android.secretgalaxy.model.InventoryRequirement;
import de.elvevio.android.secretgalaxy.model.IsSpawnPointRequirement;
import de.elvevio.android.secretgalaxy.model.ItemObjective;
import de.elvevio.android.secretgalaxy.model.MissingAdvantageRequirement;
import de.elvevio.android.secretgalaxy.model.Objective;
import de.elvevio.android.secretgalaxy.model.Requirement;
import de.elvevio.android.secretgalaxy.model.SeatsRequirement;
import de.elvevio.android.secretgalaxy.model.ShipConditionRequirement;
import de.elvevio.android.secretgalaxy.model.TimeObjective;
import de.elvevio.android.secretgalaxy.model.TriggerTriggeredRequirement;
import de.elvevio.android.secretgalaxy.model.TriggeredObjective;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class Util {
    private final static int SALT = 352416;

    public static List<String> splitCsv(String string) {
        return splitBy(string, ",");
    }

    public static List<String> splitBy(String string, String by) {
        // String.split treats by as a regular expression and drops trailing empty pieces, so
        // "a,b,," gives [a, b]. Null or empty input gives an empty list. Neither result can be
        // added to.
        return string != null && !string.isEmpty() ? Arrays.asList(string.split(by)) : Collections.emptyList();
    }

    public static int checksum(int ... items) {
        int c = SALT; // salt
        for(int x : items) {
            // XOR makes the result independent of argument order and makes equal pairs cancel.
            // checksum(3, 5) equals checksum(5, 3), and checksum(7, 7) equals SALT alone.
            c = c ^ x;
        }
        return c;
    }

    public static boolean isHalloween() {
        Calendar calendar = GregorianCalendar.getInstance();
        return  calendar.get(Calendar.MONTH) == Calendar.OCTOBER &&
                calendar.get(Calendar.DATE) == 31;
    }

    public static boolean isXmas() {
        Calendar calendar = GregorianCalendar.getInstance();
        // True from December 21 to 26, both days included, in the device's default time zone.
        return  calendar.get(Calendar.MONTH) == Calendar.DECEMBER &&
                calendar.get(Calendar.DATE) >= 21 &&
                calendar.get(Calendar.DATE) <= 26;
    }

    public static Calendar calcEasterSunday() {
        Calendar today = Calendar.getInstance();
        return Easter.findHolyDay(today.get(Calendar.YEAR));
    }

    public static boolean isEaster() {
        Calendar calendar = GregorianCalendar.getInstance();
        Calendar easterSunday = calcEasterSunday();

        // Matches Easter Sunday and the day after it. Easter never falls late enough in the year
        // for the +1 day to cross into the next year, so comparing DAY_OF_YEAR within one year is
        // enough.
        return  calendar.get(Calendar.YEAR) == easterSunday.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == easterSunday.get(Calendar.DAY_OF_YEAR) ||
                calendar.get(Calendar.YEAR) == easterSunday.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == easterSunday.get(Calendar.DAY_OF_YEAR)+1;
    }

    public static String getDeviceId(ContentResolver cr) {
        String deviceId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    public static Gson getGson() {

        // Each Requirement is written with a "requirement" field naming its subtype, such as
        // {"requirement":"credits", ...}. When reading, that field picks the class, so JSON with
        // an unregistered label cannot be read back.
        RuntimeTypeAdapterFactory<Requirement> factoryRequirements =
                RuntimeTypeAdapterFactory
                        .of(Requirement.class, "requirement")
                        .registerSubtype(InventoryRequirement.class, "inventory")
                        .registerSubtype(AdvantageRequirement.class, "advantage")
                        .registerSubtype(MissingAdvantageRequirement.class, "missingAdvantage")
                        .registerSubtype(CreditsRequirement.class, "credits")
                        .registerSubtype(ImpossibleRequirement.class, "impossible")
                        .registerSubtype(TriggerTriggeredRequirement.class, "trigger")
                        .registerSubtype(GameStateRequirement.class, "gameState")
                        .registerSubtype(DeliveredItemRequirement.class, "deliveredItem")
                        .registerSubtype(ShipConditionRequirement.class, "shipCondition")
                        .registerSubtype(IsSpawnPointRequirement.class, "isSpawnPoint")
                        .registerSubtype(SeatsRequirement.class, "seats");

        // Objectives use a "type" field instead. The label "trigger" appears in both factories
        // without clashing, because each factory only handles its own base type.
        RuntimeTypeAdapterFactory<Objective> factoryObjectives =
                RuntimeTypeAdapterFactory
                        .of(Objective.class, "type")
                        .registerSubtype(TimeObjective.class, "time")
                        .registerSubtype(InfiniteObjective.class, "infinite")
                        .registerSubtype(TriggeredObjective.class, "trigger")
                        .registerSubtype(EpObjective.class, "ep")
                        .registerSubtype(ItemObjective.class, "item")
                ;


        return new GsonBuilder().
                registerTypeAdapterFactory(factoryRequirements).
                registerTypeAdapterFactory(factoryObjectives).
                create();
    }

    public static float nanSafe(float value, float defaultValue) {
        // nanSafe(0f/0f, 1f) returns 1f, while infinities pass through unchanged.
        return Float.isNaN(value) ? defaultValue : value;
    }
}
