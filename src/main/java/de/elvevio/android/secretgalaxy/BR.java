/*
 * Integer constants naming the bindable variables; _all (0) is the data binding id that stands for
 * every property at once.
 */
package de.elvevio.android.secretgalaxy;

/**
 * Ids of the data binding variables.
 */
public class BR {
  public static final int _all = 0;
  public static final int inventoryEntry = 1;
  public static final int packDescriptor = 2;
  public static final int scenario = 3;
  public static final int shopEntry = 4;
  public static final int waitingPassenger = 5;
}
