/*
 * Requirement satisfied by holding, or by not holding, an item of a given type and subtype. It
 * compares the inventory amount, and the condition of the first matching item, against the
 * configured minimums. It can also test an Offer instead, and it renders an explanation from
 * string resources looked up by name.
 */
package de.elvevio.android.secretgalaxy.model;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import de.elvevio.android.secretgalaxy.R;
import de.elvevio.android.secretgalaxy.ShipManager;

public class InventoryRequirement extends Requirement {
    private String type;
    private String subtype;
    private int requiredAmount;
    private int requiredCondition;
    private boolean requiresNotHaving;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getRequiredAmount() {
        return requiredAmount;
    }

    public void setRequiredAmount(int requiredAmount) {
        this.requiredAmount = requiredAmount;
    }

    public int getRequiredCondition() {
        return requiredCondition;
    }

    public void setRequiredCondition(int requiredCondition) {
        this.requiredCondition = requiredCondition;
    }

    public boolean isRequiresNotHaving() {
        return requiresNotHaving;
    }

    public void setRequiresNotHaving(boolean requiresNotHaving) {
        this.requiresNotHaving = requiresNotHaving;
    }

    @Override
    public boolean isMet(GameData data, ShipManager manager) {
        // Sums all matching entries across destinations. A null subtype counts every subtype of
        // the type.
        int itemAmount = data.getPlayer().getInventory().getItemAmount(type, subtype);
        // In this mode the amount and condition thresholds are not checked.
        if (requiresNotHaving) {
            return itemAmount == 0;
        }
        // check amount
        if (itemAmount  < requiredAmount) {
            return false;
        }
        // check condition
        Item item = data.getPlayer().getInventory().find(type, subtype);
        if (item == null || item.getCondition() < requiredCondition) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "InventoryRequirement{" +
                "type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", requiredAmount=" + requiredAmount +
                ", requiredCondition=" + requiredCondition +
                '}';
    }

    public boolean isMet(Offer offer) {
        // TextUtils.equals is case-sensitive and treats two nulls as equal. The offer passes when
        // type and subtype match and available is at least the required amount; condition is not
        // checked.
        if (TextUtils.equals(offer.getType(), getType()) && TextUtils.equals(offer.getSubtype(), getSubtype())
                && offer.getAvailable() >= getRequiredAmount()) {
            return true;
        }
        return false;
    }


    @Override
    public String explain(final Resources resources) {
        // getIdentifier returns 0 when the app package has no string resource with that name, and
        // the type text then falls back to the missing string.
        int itemtypeRef = resources.getIdentifier("itemtype_" + type, "string", "de.elvevio.android.secretgalaxy");
        if (itemtypeRef == 0) {
            Log.e(getClass().getSimpleName(), "subtype string not found for itemtype_" + type);
            itemtypeRef = R.string.missing;
        }
        int subtypeRef = resources.getIdentifier("itemsubtype_" + subtype, "string", "de.elvevio.android.secretgalaxy");
        // Without a subtype string, the raw subtype is shown and the amount is left out. Otherwise
        // the text is requires, the subtype, the type in parentheses, then x and the amount.
        if (subtypeRef == 0) {
            return resources.getString(R.string.requires) + " " + resources.getString(itemtypeRef) + " " + subtype;
        }
        return resources.getString(R.string.requires) + " " + resources.getString(subtypeRef) + "(" + resources.getString(itemtypeRef) + ")x" + requiredAmount;
    }
}
