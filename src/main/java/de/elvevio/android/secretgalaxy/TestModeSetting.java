/*
 * Global flag for whether test mode is available, off by default.
 */
package de.elvevio.android.secretgalaxy;

public class TestModeSetting {
    public static boolean isTestModeAvailable = false;
}
