/*
 * Labels an offer can carry: rare, limited or on sale.
 */
package de.elvevio.android.secretgalaxy.model;

public enum OfferTag {
    rare,
    limited,
    onsale,
}
