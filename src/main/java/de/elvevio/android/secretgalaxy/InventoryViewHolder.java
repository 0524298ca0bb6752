/*
 * Fills one inventory row from an InventoryEntry with amount, image, type and subtype names,
 * condition, an optional destination and a details button. Images and strings are looked up by
 * name at run time in the app package, each with a fallback when no resource matches. Tapping
 * details posts a SHOW_ITEM_DESCRIPTION GameEvent with the item to the default EventBus.
 */
package de.elvevio.android.secretgalaxy;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemInventoryBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.Inventory;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;
import de.elvevio.android.secretgalaxy.model.Item;

import org.greenrobot.eventbus.EventBus;

public class InventoryViewHolder extends RecyclerView.ViewHolder {

    private final ItemInventoryBinding binding;

    public InventoryViewHolder(ItemInventoryBinding rowBinding) {
        super(rowBinding.getRoot());
        this.binding = rowBinding;
    }

    public void bind(InventoryEntry inventoryEntry) {
        binding.setInventoryEntry(inventoryEntry);
        // Applies the binding now instead of on the next frame, so the row is complete when
        // RecyclerView measures it.
        binding.executePendingBindings();


        // An amount of 3 reads "3x".
        binding.inventoryAmount.setText(""+ inventoryEntry.getAmount() + "x");

        // item
        Item item = inventoryEntry.getItem();
        String resourceName = Inventory.resourceName(item);

        int resId = binding.getRoot().getResources().getIdentifier(resourceName,"mipmap","de.elvevio.android.secretgalaxy");
        // getIdentifier returns 0 for no match; then the generic item_<type> mipmap is tried.
        if (resId==0) {
            resId = binding.getRoot().getResources().getIdentifier("item_" + item.getType(),"mipmap","de.elvevio.android.secretgalaxy");

        }
        binding.inventoryimage.setImageResource(resId);

        // getStringId logs a missing itemtype_ name and shows R.string.unavailable instead.
        binding.inventoryType.setText(getStringId("itemtype_"+item.getType()));

        if(!TextUtils.isEmpty(item.getSubtype())) {
            int strId = binding.getRoot().getResources().getIdentifier("itemsubtype_" + item.getSubtype(), "string", "de.elvevio.android.secretgalaxy");
            if(strId>0) {
                binding.inventorySubtype.setText(strId);
            } else {
                // An unknown subtype shows its raw text rather than a placeholder.
                binding.inventorySubtype.setText(item.getSubtype());
            }
        } else {
            // Cleared so a recycled row does not keep the previous entry's subtype.
            binding.inventorySubtype.setText("");
        }

        // Shown only below 100, e.g. 80 shows the condition label with ": 80".
        binding.inventoryCondition.setVisibility(item.getCondition() < 100 ? View.VISIBLE : View.GONE);
        binding.inventoryCondition.setText(binding.getRoot().getResources().getText(R.string.condition) + ": " + item.getCondition());
        // destination, if any
        binding.inventoryDestination.setVisibility(inventoryEntry.getDestination()==null?View.GONE:View.VISIBLE);
        if(inventoryEntry.getDestination()!=null) {
            binding.inventoryDestination.setText("\u2192" + inventoryEntry.getDestination());
        }

        binding.detailsButton.setOnClickListener(v-> EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_ITEM_DESCRIPTION,item)));
    }

    private int getStringId(String identifier) {
        int resId = binding.getRoot().getResources().getIdentifier(identifier,"string","de.elvevio.android.secretgalaxy");
        if(resId != 0) {
            return resId;
        } else {
            Log.e(this.getClass().getSimpleName(), "unknown string identifier: "+ identifier);
            return R.string.unavailable;
        }
    }
}
