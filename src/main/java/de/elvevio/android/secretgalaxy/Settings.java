/*
 * Holds app-wide constants for fonts, colours, reward and level-up values, the options book name
 * and a rewarded-ad article code.
 */
package de.elvevio.android.secretgalaxy;

import android.graphics.Color;

public class Settings {
    public static final String DEF_FONT = "venus_rising";
    public static final String TXT_FONT = "opensans";
    public static final String CREDITS_ABBR = "Cr";
    public static final double LEVEL_UP_DIV = 0.15;
    public static final int ICU_REWARD_FOR_LEVEL_UP = 20;
    public static final int MIN_SCORE_FOR_SHOW_PLEASE_REVIEW = 100;
    /**
     * The only non-final field here, so it can be changed at runtime.
     */
    public static boolean isTestMode = false;
    public static final String BOOK_OPTIONS = "options";

    public static final int DEF_COLOR = Color.parseColor("#def7f7");
    public static final int RED_COLOR = Color.parseColor("#E9AFA3");
    public static final String ARTICLE_CODE_FOR_REWARDED_AD = "11099";
    public static final float[] BACKGROUND_COLOR = {0f, 0f, 0f, 0f};
}
