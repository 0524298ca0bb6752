package de.elvevio.android.secretgalaxy.model;

/**
 * The scenario's advisor with its list of advice, walked in order.
 */
public class Advisor {
    private Advice[] advice;

    /**
     * Returns the array itself, not a copy.
     */
    public Advice[] getAdvice() {
        return advice;
    }
}
