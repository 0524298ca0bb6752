/*
 * Trade direction of an offer; opposite swaps buy and sell.
 */
package de.elvevio.android.secretgalaxy.model;

public enum OfferType {
    buy,
    sell;

    public OfferType opposite() {
        return this == buy ? sell : buy;
    }
}
