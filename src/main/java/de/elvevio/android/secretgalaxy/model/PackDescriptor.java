/*
 * Plain data for a content pack: id, image, an array of scenarios, a store sku and price,
 * localized name and description maps, and display flags.
 */
package de.elvevio.android.secretgalaxy.model;

import java.util.Map;

public class PackDescriptor {
    public String id;
    public String image;
    public String[] scenarios;
    public boolean isNew;
    public String sku;
    /**
     * The localized maps have getters but no setters in this class.
     */
    private Map<String, String> localizedName;
    private Map<String, String> localizedDescription;
    public int price;
    public boolean soon;
    public boolean debugOnly;
    public boolean hidden;
    public boolean consume;

    public Map<String, String> getLocalizedName() {
        return localizedName;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }

    public int icu;
}
