/*
 * Keeps an item stock as a list of InventoryEntry objects and applies signed changes to it. Every
 * change goes through the five-argument add, which appends a destination-bound entry, merges into
 * an existing entry, drains matching entries in list order, or appends a new entry, and then drops
 * entries left at zero. The amount queries, find and the sublist methods read the same list using
 * case-insensitive type and subtype matching. Static helpers build resource names and split
 * entries into single units.
 */
package de.elvevio.android.secretgalaxy.model;

import android.util.Log;

import java.util.Optional;
import java.util.stream.Collectors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Inventory implements Serializable {


    /**
     * Shared by every method. Collections.synchronizedList makes each single call, such as add or
     * removeIf, lock on the list, and getAll returns this same instance rather than a copy.
     */
    private final List<InventoryEntry> inventoryEntryList;

    public Inventory() {
        inventoryEntryList = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * The subtype is appended only when it is non-empty: type ore with subtype iron gives
     * item_ore_iron, and with an empty subtype the result is item_ore.
     */
    public static String resourceName(Item item) {
        String resourceName = "item_" + item.getType();
        if (!StringUtils.isEmpty(item.getSubtype())) {
            resourceName += "_" + item.getSubtype();
        }
        return resourceName;
    }

    /**
     * Expands each entry into as many entries of amount one as its amount, all sharing the same
     * Item object, so an amount of 3 yields three entries. Entries with zero or negative amounts
     * yield none, and the input list is not modified.
     */
    public static List<InventoryEntry> deflate(final List<InventoryEntry> inventoryEntries) {
        final List<InventoryEntry> result = new ArrayList<>();
        inventoryEntries.stream().forEach(inventoryEntry -> {
            for (int i = 0; i< inventoryEntry.getAmount(); i++) {
                result.add(new InventoryEntry(inventoryEntry.getItem(), 1));
            }
        });
        return result;
    }

    public void add(final String itemType, final String itemSubtype, final int amount) {
        add(itemType, itemSubtype, null, amount, 0);
    }

    /**
     * Zero amounts are ignored. A positive amount with a destination always becomes a new entry
     * carrying the transport value; otherwise the amount is merged into the first matching entry
     * without a destination.
     */
    public void add(final String itemType, final String itemSubtype, final String destination, int amount, final int transportValue) {
        if (amount == 0) {
            return;
        }
        // Destination-bound goods are never merged, so each one keeps its own destination and
        // transport value.
        if (destination != null && amount > 0) {
            final InventoryEntry entry = new InventoryEntry(itemType, itemSubtype, amount);
            entry.setDestination(destination);
            entry.setTransportValue(transportValue);
            inventoryEntryList.add(entry);
            return;
        }

        // With a null destination this sums every matching entry, whatever its destination. When
        // nothing matches, the amount is appended as given.
        if (getItemAmount(itemType, itemSubtype, destination) == 0) { // new item type
            inventoryEntryList.add(new InventoryEntry(itemType, itemSubtype, amount));
        } else {
            for(InventoryEntry ie : inventoryEntryList) {
                if (ie.matches(itemType, itemSubtype, destination)) {
                    // Removal drains matching entries in list order and carries any shortfall to
                    // the next entry: removing 5 from entries holding 3 and 4 leaves 0, carries 2,
                    // then leaves 2.
                    if (amount < 0) { //remove from existing item
                        int rest = -amount;
                        amount = -ie.substract(rest);
                        Log.d(getClass().getSimpleName(), "removed to existing inventoryEntry: " + itemType + "/" + itemSubtype + " x" + amount + ", rest " + -amount);
                    } else if (ie.getDestination() == null) {
                        Log.d(getClass().getSimpleName(), "adding to existing inventoryEntry: " + itemType + "/" + itemSubtype + " x" + amount);
                        ie.add(amount);
                        amount = 0;
                    }
                }
            }
            // Reached when every match had a destination, so the positive amount still needs an
            // entry of its own.
            if (amount > 0) {
                inventoryEntryList.add(new InventoryEntry(itemType, itemSubtype, amount));
            }
            // remove those with 0 items
            Log.d(getClass().getSimpleName(), "removing item with amount 0: " + itemType + "/" + itemSubtype);
            // Drops the entries that the removal loop emptied.
            inventoryEntryList.removeIf(it -> it.getAmount() == 0);
        }
    }

    /**
     * Sums across all destinations. A null subtype counts every subtype of the type.
     */
    public int getItemAmount(final String itemType, final String itemSubtype) {
        return inventoryEntryList.stream().filter(ie -> ie.matches(itemType, itemSubtype)).mapToInt(InventoryEntry::getAmount).sum();
    }

    /**
     * A null or empty destination falls back to the total over all destinations; otherwise only
     * entries with exactly that destination are counted.
     */
    public int getItemAmount(final String itemType, final String itemSubtype, final String destination) {
        if (StringUtils.isEmpty(destination)) {
            return getItemAmount(itemType, itemSubtype);
        }
        return inventoryEntryList.stream().filter(ie -> ie.matches(itemType, itemSubtype, destination)).mapToInt(InventoryEntry::getAmount).sum();
    }

    public void removeAll(final String type, final String subtype) {
        inventoryEntryList.removeIf(inventoryEntry -> inventoryEntry.matches(type, subtype));
    }
    // TODO bad, allows multiple items of same type/subtype
    public Item find(final String type, final String subtype) {
        final Optional<InventoryEntry> first = inventoryEntryList.stream().filter(inventoryEntry -> inventoryEntry.matches(type, subtype)).findFirst();
        if (first.isPresent()) {
            return first.get().getItem();
        }
        return null;
    }

    public List<InventoryEntry> sublist(String itemType, String subType) {
        return inventoryEntryList.stream().filter(i -> i.matches(itemType, subType)).collect(Collectors.toList());
    }

    /**
     * Unlike matches, this uses Collection.contains, so the type check is case-sensitive and
     * subtypes are ignored.
     */
    public List<InventoryEntry> sublist(Collection<String> itemTypes) {
        return inventoryEntryList.stream().filter(i -> itemTypes.contains(i.getItem().getType())).collect(Collectors.toList());
    }

    /**
     * Only type, subtype and amount are passed on. Destination, transport value and the entry's
     * own Item object are not kept.
     */
    public void addAll(final InventoryEntry... items) {
        for (InventoryEntry item : items) {
            add(item.getItem().getType(), item.getItem().getSubtype(), item.getAmount());
        }
    }

    public List<InventoryEntry> getAll() {
        return inventoryEntryList;
    }

    /**
     * Returns the subtype of the first entry of this type in list order, or null when the type is
     * absent.
     */
    public String getSubtypeForType(String itemType) {
        InventoryEntry first = sublist(itemType, null).stream().findFirst().orElse(null);
        if (first == null) {
            return null;
        }
        return first.getItem().getSubtype();
    }
}
