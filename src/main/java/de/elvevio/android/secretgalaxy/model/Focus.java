/*
 * Set of focus categories: cargo, passengers, battle and EP.
 */
package de.elvevio.android.secretgalaxy.model;

public enum Focus {
	CARGO, PASSENGERS, BATTLE, EP
}
