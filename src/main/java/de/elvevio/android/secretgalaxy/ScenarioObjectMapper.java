package de.elvevio.android.secretgalaxy;

import com.google.gson.Gson;

import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.tools.Util;

/**
 * Copies scenario objects so that each copy can be changed without touching the original.
 */
public class ScenarioObjectMapper {

    /**
     * An independent deep copy, made by writing the card to JSON and reading it back.
     */
    public static Card mapCard(Card card) {
        Gson gson = Util.getGson();
        // Going through a JsonElement tree avoids building an intermediate JSON string.
        return gson.fromJson(gson.toJsonTree(card), Card.class);
    }
}
