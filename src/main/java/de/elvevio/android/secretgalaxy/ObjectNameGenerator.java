/*
 * Produces random names for sector objects, choosing the form by object type. Stars, planets,
 * moons and anomalies use syllables drawn from a fixed table; asteroids, nebulae and wrecks use a
 * letter prefix and a number.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Sector;

import java.util.Random;

public class ObjectNameGenerator
{
    private static final String[] syl = new String[]{"na", "bor", "sta", "min", "zu", "ta", "yr", "lon", "kyl", "xi", "phre", "ste", "gor", "dun", "ar"};
    /**
     * Supplied by the caller, so a Random with a fixed seed yields the same sequence of names.
     */
    private final Random random;

    public ObjectNameGenerator(Random random) {
        this.random = random;
    }


    public String generate(Sector.Type type) {
        switch (type) {
            case STAR: return randomName(2, false);
            // Three syllables, a space and a number from 1 to 10, for example "borzuta 7".
            case PLANET: return randomName(3, true);
            case MOON: return "M-"+randomName(2, false);
            // nextInt(9000) + 1000 gives 1000 to 9999, so asteroid numbers always have four
            // digits; nebula and wreck numbers likewise have three.
            case ASTEROID: return "A-"+(random.nextInt(9000) + 1000);
            case NEBULA: return "N-"+(random.nextInt(900) + 100);
            case WRECK: return "X-"+(random.nextInt(900) + 100);
            // One syllable, "-Y-" and a number from 10 to 99, for example "xi-Y-42".
            case ANOMALY: return randomName(1, false)+"-Y-"+(random.nextInt(90) + 10);
            default: return "unknown";
        }
    }

    private String randomName(int countSyl, boolean andNumber) {
        String str = "";
        for(int i=0;i<countSyl;i++) {
            // Each syllable is drawn independently, so the same syllable can repeat within one
            // name.
            str += syl[random.nextInt(syl.length)];
        }
        if(andNumber) {
            return str+" "+(random.nextInt(10)+1);
        } else {
            return  str;
        }
    }

}
