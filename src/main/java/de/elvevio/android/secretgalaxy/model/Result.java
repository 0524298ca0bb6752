/*
 * Immutable outcome of an operation: a success flag and a details string, both fixed at
 * construction.
 */
package de.elvevio.android.secretgalaxy.model;

public class Result {
    private final boolean success;
    private final String details;

    public Result(boolean success, String details) {
        this.success = success;
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public boolean isSuccess() {
        return success;
    }
}
