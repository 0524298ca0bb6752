package de.elvevio.android.secretgalaxy;

/**
 * Converts elapsed game time in milliseconds into stardate years and days.
 */
public class Stardate {


    /**
     * Length of one stardate day in milliseconds; 100 days make a year.
     */
    public static final int MILLISECONDS_PER_DAY = 6000;
    private static final int START_YEAR = 2420;

    private final long elapsedTimeMs;

    public Stardate(long elapsedTimeMs) {
        this.elapsedTimeMs = elapsedTimeMs;
    }

    public static Stardate fromMillis(long millis) {
        return new Stardate(millis);
    }

    /**
     * Integer division drops partial days and years, e.g. 1,260,000 ms is 210 days, giving year
     * 2422.
     */
    public int year() {
        return (int) (elapsedTimeMs / MILLISECONDS_PER_DAY / 100 + START_YEAR);
    }

    public int days() {
        // Same 1,260,000 ms gives day 10 of that year.
        return (int) (elapsedTimeMs / MILLISECONDS_PER_DAY % 100);
    }

    public int totalDays() {
        return (int) (elapsedTimeMs / MILLISECONDS_PER_DAY);
    }

    @Override
    public String toString() {
        return "Stardate=" + days() + "days";
    }
}
