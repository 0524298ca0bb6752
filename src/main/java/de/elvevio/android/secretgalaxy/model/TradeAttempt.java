/*
 * Pairs an offer with a unit price and an amount, and turns them into a trade Action.
 */
package de.elvevio.android.secretgalaxy.model;

/**
 * an item defined by an offer and an amount.
 */
public class TradeAttempt {

    private final Offer offer;
    private final int price;
    private final int amount;

    public TradeAttempt(Offer offer, int price, int amount) {

        this.offer = offer;
        this.price = price;
        this.amount = amount;
    }

    public Offer getOffer() {
        return offer;
    }

    public int getAmount() {
        return amount;
    }

    public int calcTotalPrice() {
        return amount * price;
    }

    public Action asAction() {
        Action action = new Action("trade");
        // A sell offer gives sign 1: with price 10 and amount 3 the action adds 3 items and
        // charges 30 credits; any other offer type removes 3 items and pays 30.
        int sign = offer.getOfferType().equals(OfferType.sell) ? 1 : -1;
        action.setInventoryChanges(new InventoryChange[]{new InventoryChange(offer.getType(), offer.getSubtype(), amount * sign)});
        action.setCredits(- sign * price * amount);
        return action;
    }
}
