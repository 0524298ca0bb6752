package de.elvevio.android.secretgalaxy.model;

/**
 * Describes which type is put on which kind of point of interest, and under what requirements.
 */
public class ActivationRequirement {

    /**
     * The type to activate
     */
    public String type;
    /**
     * The type of POI to put this on
     */
    public String locationType;
    /**
     * Requirements for the individual type to take place
     */
    public Requirement[] requirements;
}
