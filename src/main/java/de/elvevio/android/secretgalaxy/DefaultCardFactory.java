/*
 * Loads a card from a JSON asset whose base name is given at construction, using the parent's
 * loadCardTemplate with ".json" appended. A read failure is logged and createCard returns null, so
 * callers must handle a missing card.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.AssetManager;
import android.util.Log;

import de.elvevio.android.secretgalaxy.model.Card;

import java.io.IOException;

public class DefaultCardFactory extends CardFactory {
    private final String cardFilenameWithoutExt;

    /**
     * @param cardFilenameWithoutExt name only, without extension (json)
     */
    public DefaultCardFactory(AssetManager assets, String cardFilenameWithoutExt) {
        super(assets);
        this.cardFilenameWithoutExt = cardFilenameWithoutExt;
    }

    @Override
    public Card createCard() {
        try {
            // A base name of "intro" loads "intro.json".
            return loadCardTemplate(cardFilenameWithoutExt + ".json");
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(),"failed to load card template for "+cardFilenameWithoutExt);
            return null;
        }
    }
}
