/*
 * Declares an empty public class holding no fields, methods or state.
 */
package de.elvevio.android.secretgalaxy;

public class DataBindingTriggerClass {
}
