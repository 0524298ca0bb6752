/*
 * Configuration and state of a passenger station: its id, a spawn interval in days, a cap on
 * waiting passengers, the passengers currently waiting and an optional list of subtype
 * restrictions. Only the id appears in toString.
 */
package de.elvevio.android.secretgalaxy.model;

public class PassengerStation {
    private String id;
    private int spawnIntervalDays;
    private int maxWaiting;
    /**
     * Stays null until setWaitingPassengers is called, so readers have to handle null.
     */
    private WaitingPassenger waitingPassengers[];
    /**
     * Defaults to an empty array rather than null, so a station that never sets restrictions
     * returns a zero-length array.
     */
    private String subtypeRestriction[] = new String[0];

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSpawnIntervalDays() {
        return spawnIntervalDays;
    }

    public void setSpawnIntervalDays(int spawnIntervalDays) {
        this.spawnIntervalDays = spawnIntervalDays;
    }

    public int getMaxWaiting() {
        return maxWaiting;
    }

    public void setMaxWaiting(int maxWaiting) {
        this.maxWaiting = maxWaiting;
    }

    public WaitingPassenger[] getWaitingPassengers() {
        return waitingPassengers;
    }

    public void setWaitingPassengers(WaitingPassenger[] waitingPassengers) {
        this.waitingPassengers = waitingPassengers;
    }

    public String[] getSubtypeRestriction() {
        return subtypeRestriction;
    }

    public void setSubtypeRestriction(String[] subtypeRestriction) {
        this.subtypeRestriction = subtypeRestriction;
    }

    @Override
    public String toString() {
        return "PassengerStation{" +
                "id='" + id + '\'' +
                '}';
    }
}
