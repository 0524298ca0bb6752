/*
 * Creates a mining plant card from the mining_plant.json template and adapts it to one resource.
 * The first inventory change of the template's first action gets the resource's type and subtype
 * and starts at amount 0. That action is given a step of 1 and an interval taken from a table
 * keyed by resource subtype.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.AssetManager;
import android.util.Log;

import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.Item;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MiningPlantFactory extends CardFactory {

    private final Item resourceForMining;

    /**
     * Maps a resource subtype to the interval set on the mining action; a subtype missing here
     * makes get return null.
     */
    private static final Map<String, Integer> EXPLOITATION_INTERVAL = new HashMap<>();


    static {
        EXPLOITATION_INTERVAL.put("platinum", 3);
        EXPLOITATION_INTERVAL.put("germanium", 6);
        EXPLOITATION_INTERVAL.put("curium", 14);
        EXPLOITATION_INTERVAL.put("neodym", 9);
        EXPLOITATION_INTERVAL.put("fluorite", 3);
        EXPLOITATION_INTERVAL.put("cryophyte", 5);
    }

    public MiningPlantFactory(AssetManager assets, Item resourceForMining) {
        super(assets);
        this.resourceForMining = resourceForMining;
    }

    @Override
    public Card createCard() {
        Card card = null;
        try {
            card = loadCardTemplate("mining_plant.json");
        } catch (IOException e) {
            Log.e(this.getClass().getSimpleName(), "failed to load card template for mining_plant");
            // On a failed template load the method returns null, so callers must handle a missing
            // card.
            return null;
        }

        card.getActions()[0].getInventoryChanges()[0].setType(resourceForMining.getType());
        card.getActions()[0].getInventoryChanges()[0].setSubtype(resourceForMining.getSubtype());
        // Mining starts from 0; with step 1, curium's interval is 14 while platinum's is 3.
        card.getActions()[0].getInventoryChanges()[0].setAmount(0);
        card.getActions()[0].setIncreaseInventoryChangeAmountInterval(EXPLOITATION_INTERVAL.get(resourceForMining.getSubtype()));
        card.getActions()[0].setIncreaseInventoryChangeAmountStep(1);

        return card;
    }
}
