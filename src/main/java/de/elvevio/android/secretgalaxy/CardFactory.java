/*
 * Base for card factories: subclasses implement createCard and can start from a JSON template in
 * assets under cards/, parsed into a Card with the shared Gson from Util.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.tools.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class CardFactory {

    protected final AssetManager assetManager;

    public CardFactory(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    protected Card loadCardTemplate(String filename) throws IOException {
        Gson gson = Util.getGson();
        // A missing file throws IOException to the caller.
        try (InputStream in = assetManager.open("cards/"+filename)) {
            // The stream is closed by try-with-resources whether parsing succeeds or throws.
            return gson.fromJson(new InputStreamReader(in), Card.class);
        }
    }

    public abstract Card createCard();
}
