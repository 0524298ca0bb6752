/*
 * Maps an artifact subtype to a rarity tier and a reputation value, and sums reputation over a
 * list of subtypes. Tier lookup is a linear search of three fixed arrays, and getReputation and
 * calcReputation both build on getRarity.
 */
package de.elvevio.android.secretgalaxy;

import java.util.Arrays;

import java.util.List;

public class ArtifactManager {

    private static final String[] COMMON = {"glowcoil", "evolvinator", "hyperswitch", "resoconnector"};
    private static final String[] UNCOMMON = {"posivator", "plasmainjector", "evolvinator"};
    private static final String[] RARE = {};

    /**
     * Arrays are checked in order common, uncommon, rare, and the first match wins, so
     * "evolvinator", which is in both COMMON and UNCOMMON, yields "common". Any other string,
     * including null, yields "unknown".
     */
    public String getRarity(String artifactSubtype) {
        if (Arrays.stream(COMMON).filter(entry -> entry.equals(artifactSubtype)).count() > 0)
            return "common";
        if (Arrays.stream(UNCOMMON).filter(entry -> entry.equals(artifactSubtype)).count() > 0)
            return "uncommon";
        if (Arrays.stream(RARE).filter(entry -> entry.equals(artifactSubtype)).count() > 0)
            return "rare";
        return "unknown";
    }

    public int getReputation(String artifactSubtype) {
        switch (getRarity(artifactSubtype)) {
            case "common":
                return 1;
            case "uncommon":
                return 2;
            case "rare":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Each subtype adds its own value, so duplicates count again: ["glowcoil", "posivator",
     * "glowcoil"] gives 1 + 2 + 1 = 4. Unknown subtypes add 0.
     */
    public int calcReputation(List<String> artifactSubtypes) {
        int sum = 0;
        for (String artifactSubtype : artifactSubtypes) {
            sum += getReputation(artifactSubtype);
        }
        return sum;
    }

}
