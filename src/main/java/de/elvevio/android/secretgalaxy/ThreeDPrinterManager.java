/*
 * Resolves blueprint activation requirements by type and judges build locations for them. Both
 * public queries go through getByType, a linear case-insensitive scan of the array given at
 * construction; the location check then asks the game per location type.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.ActivationRequirement;
import de.elvevio.android.secretgalaxy.model.HexagonCoord;
import de.elvevio.android.secretgalaxy.model.Requirement;
import de.elvevio.android.secretgalaxy.model.Sector;

public class ThreeDPrinterManager {

    private final TheGame game;
    private final ActivationRequirement[] blueprintActivationRequirements;

    public ThreeDPrinterManager(TheGame game, ActivationRequirement[] blueprintActivationRequirements) {
        this.game = game;
        this.blueprintActivationRequirements = blueprintActivationRequirements;
    }

    public Requirement[] getRequirementsForBlueprint(String name) {
        ActivationRequirement ar = getByType(name);
        return ar==null?null:ar.requirements;
    }

    /**
     * First match wins; type must be non-null since equalsIgnoreCase is called on it.
     */
    public ActivationRequirement getByType(String type) {
        for(ActivationRequirement ar : blueprintActivationRequirements) {
            if(type.equalsIgnoreCase(ar.type)) return ar;
        }
        return null;
    }

    public boolean isLocationSuitable(String blueprintName, HexagonCoord coord) {
        boolean locationIsSuitable = false;
        ActivationRequirement ar = getByType(blueprintName);
        // blueprintName must match an entry, as ar is used unchecked; a locationType outside these
        // three cases leaves the result false.
        switch(ar.locationType) {
            case "anywhere": locationIsSuitable=true; break;
            case "mining": locationIsSuitable=game.canBuildMiningPlant(coord); break;
            case "empty_sector": locationIsSuitable=game.getSectorAt(coord).getType()== Sector.Type.EMPTY; break;
        }
        return locationIsSuitable;
    }
}
