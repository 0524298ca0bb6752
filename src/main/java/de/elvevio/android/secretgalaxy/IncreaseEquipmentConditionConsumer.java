/*
 * Raw Consumer holding one amount and applying TheGame.increaseEquipmentConditionEntry with it to
 * each accepted InventoryEntry, so every entry in an iteration gets the same amount.
 */
package de.elvevio.android.secretgalaxy;

import de.elvevio.android.secretgalaxy.model.InventoryEntry;

import java.util.function.Consumer;

public final class IncreaseEquipmentConditionConsumer implements Consumer {
    public final int amount;

    public IncreaseEquipmentConditionConsumer(int amount) {
        this.amount = amount;
    }

    @Override
    public final void accept(Object obj) {
        TheGame.increaseEquipmentConditionEntry(this.amount, (InventoryEntry) obj);
    }
}
