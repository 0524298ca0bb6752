/*
 * Builds a random sector ID from three groups of 3, 2 and 1 characters, drawn from the chars pool
 * and joined by dashes, such as "ZP9-X1-B".
 */
package de.elvevio.android.tools;

import java.util.Random;

public class SectorIdGenerator {
    private static final String chars = "ZPXYBVLWQVC987654321";
    private static final int groups[] = {3, 2, 1};

    public static String create() {
        Random r = new Random();
        String result = "";
        for(int nthGroup = 0; nthGroup < groups.length; nthGroup++) {
            for (int g=0; g<groups[nthGroup]; g++) {
                result += chars.charAt(r.nextInt(chars.length()));
            }
            if (nthGroup!= groups.length-1) result+= "-";
        }
        return result;
    }
}
