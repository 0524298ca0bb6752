/*
 * Enumerates service kinds; SHIPWASH is its single constant.
 */
package de.elvevio.android.secretgalaxy.model;

public enum ServiceType {
    SHIPWASH,
}
