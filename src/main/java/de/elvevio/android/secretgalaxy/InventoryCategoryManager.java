package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.Item;
import de.elvevio.android.secretgalaxy.model.Scenario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The InventoryCategoryManager groups inventory types into categories, i.e. "ship components"
 */
public class InventoryCategoryManager {


    private static final String CATEGORY_RESOURCES = "resources";
    private static final String CATEGORY_SHIP = "ship";
    private static final String CATEGORY_EQUIPMENT = "equipment";
    private static final String CATEGORY_TOOLS = "tools";
    private static final String CATEGORY_DATA = "data";
    private static final String CATEGORY_ARTIFACTS = "artifacts";
    private static final String CATEGORY_PERSONS = "persons";

    /**
     * Only these categories are always present; scenarios may add more.
     */
    public static final String[] DEFAULT_CATEGORIES = {CATEGORY_RESOURCES,CATEGORY_ARTIFACTS };
    /**
     * Item types listed here replace existing items of the same type rather than stacking.
     */
    public static final String[] AUTO_REPLACE_TYPES = {CATEGORY_SHIP, "drive"};

    private final List<String> categories = new ArrayList<>();
    private final Scenario scenario;

    private static final Map<String,String[]> DEFAULT_CATEGORY_MAP = new HashMap<>();
    static {
        DEFAULT_CATEGORY_MAP.put(CATEGORY_RESOURCES, new String[]{"ore","energycell","garbage","food","mineral","material","product"});
        DEFAULT_CATEGORY_MAP.put(CATEGORY_SHIP, new String[]{"container","reactor","computer","drive",CATEGORY_SHIP});
        DEFAULT_CATEGORY_MAP.put(CATEGORY_EQUIPMENT, new String[]{CATEGORY_EQUIPMENT});
        DEFAULT_CATEGORY_MAP.put(CATEGORY_TOOLS, new String[]{"probe","construction_kit","threedprinter"});
        DEFAULT_CATEGORY_MAP.put(CATEGORY_DATA, new String[]{"scientific_data","data_carrier","blueprint","mechanistici_data"});
        DEFAULT_CATEGORY_MAP.put(CATEGORY_ARTIFACTS, new String[]{"artifact","alien_clothing",});
        DEFAULT_CATEGORY_MAP.put(CATEGORY_PERSONS, new String[]{"passenger",});
    }


    private final Map<String,List<String>> typesForCategory = new HashMap<>();

    /**
     * Builds the category list from the defaults plus scenario extras; categories without an entry
     * in DEFAULT_CATEGORY_MAP get no type list.
     */
    public InventoryCategoryManager(Scenario scenario) {
        this.scenario = scenario;

        categories.addAll(Arrays.asList(DEFAULT_CATEGORIES));
        if(scenario.getExtraInventoryCategories() != null) {
            categories.addAll(Arrays.asList(scenario.getExtraInventoryCategories()));
        }
        // A duplicate category from the scenario appears twice in categories but maps to the same
        // types.
        categories.forEach(category->{
            String[] types = DEFAULT_CATEGORY_MAP.get(category);
            if(types!=null)
                typesForCategory.put(category,Arrays.asList(types));
        });
    }

    public static boolean isAutoReplacing(String type) {
        return Arrays.asList(AUTO_REPLACE_TYPES).contains(type);
    }

    /**
     * Returns null for a category that is not active or has no default types.
     */
    public List<String> getTypesForCategory(String category) {
        return typesForCategory.get(category);
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * checks if an item of this type counts towards the ship capacity
     * @param type the item type
     * @return true if this type counts towards capacity
     */
    public boolean countsTowardShipCapacity(String type) {
        // Null check needed because getTypesForCategory returns null when the category is not
        // active.
        return getTypesForCategory(CATEGORY_RESOURCES)!=null && getTypesForCategory(InventoryCategoryManager.CATEGORY_RESOURCES).contains(type);
    }

    /**
     * checks if this item uses up a seat on the ship (i.e. it is a person)
     * @param type item type to check
     * @return true if it uses up a seat
     */
    public boolean countsTowardShipSeats(String type) {
        return getTypesForCategory(CATEGORY_PERSONS) !=null && getTypesForCategory(InventoryCategoryManager.CATEGORY_PERSONS).contains(type);
    }

    /**
     * checks if the type of this item counts towards the ship capacity
     * @param type item to check
     * @return true if this item counts
     */
    public boolean countsTowardShipCapacity(Item type) {
        return countsTowardShipCapacity(type.getType());
    }
}
