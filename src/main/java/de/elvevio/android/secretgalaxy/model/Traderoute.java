/*
 * Describes a trade run: buy goods of a type and subtype from one trader in one sector at
 * priceBuy, then sell them to another trader in another sector at priceSell. All fields are final,
 * so a route cannot change after construction. Profit is the sell price minus the buy price; it
 * appears in the readable toString and decides the natural ordering, which puts the most
 * profitable route first.
 */
package de.elvevio.android.secretgalaxy.model;

public class Traderoute implements Comparable<Traderoute> {

    private final String fromSector;
    private final String toSector;
    private final String fromTrader;
    private final String toTrader;
    private final String type;
    private final String subtype;
    private final int priceBuy;
    private final int priceSell;

    public Traderoute(String fromSector, String toSector, String fromTrader, String toTrader, String type, String subtype, int priceBuy, int priceSell) {
        this.fromSector = fromSector;
        this.toSector = toSector;
        this.fromTrader = fromTrader;
        this.toTrader = toTrader;
        this.type = type;
        this.subtype = subtype;
        this.priceBuy = priceBuy;
        this.priceSell = priceSell;
    }

    public String getFromSector() {
        return fromSector;
    }

    public String getToSector() {
        return toSector;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getPriceBuy() {
        return priceBuy;
    }

    public int getPriceSell() {
        return priceSell;
    }

    public String getFromTrader() {
        return fromTrader;
    }

    public String getToTrader() {
        return toTrader;
    }

    @Override
    public String toString() {
        return fromTrader+"@"+fromSector + "→"+ toTrader+"@"+ toSector+": "+type+"/"+ subtype+" "+ priceBuy +":"+ priceSell + " (+"+calcProfit()+")";
    }

    private int calcProfit() {
        return priceSell - priceBuy;
    }

    @Override
    public int compareTo(Traderoute other) {
        // Sorts by profit, highest first: if this route makes 5 and the other makes 12, the result
        // is 12 - 5 = 7, which is positive, so this route sorts after the other; equal profits
        // compare as 0.
        return other.calcProfit() - calcProfit(); // highest profit first
    }
}
