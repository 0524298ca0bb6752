/*
 * Describes one waiting group by subtype, head count, destination, ticket price, birthday and
 * boarding requirement, and every field can be rewritten through a setter. Birthday can be set but
 * has no getter in this class.
 */
package de.elvevio.android.secretgalaxy.model;

/**
 * A group of passengers waiting at a station for a ride to their destination.
 */
public class WaitingPassenger {
    private String subtype;
    /**
     * Counts the passengers in the group. setCount accepts any int, including zero or a negative
     * number.
     */
    private int count;
    private String destination;
    private int ticketPrice;
    private int birthday;
    /**
     * This field stays null until setBoardingRequirement is called.
     */
    private Requirement boardingRequirement;

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public Requirement getBoardingRequirement() {
        return boardingRequirement;
    }

    public void setBoardingRequirement(Requirement boardingRequirement) {
        this.boardingRequirement = boardingRequirement;
    }
}
