/*
 * Supplies inventory entries to a RecyclerView, inflating one ItemInventoryBinding row per view
 * holder and letting InventoryViewHolder.bind fill it with the entry at each position.
 */
package de.elvevio.android.secretgalaxy;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemInventoryBinding;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;

import java.util.List;

public class InventoryAdapter extends RecyclerView.Adapter<InventoryViewHolder> {

    /**
     * Kept by reference, so the caller's later changes show once the adapter is notified.
     */
    private final List<InventoryEntry> inventoryEntryList;

    public InventoryAdapter (List<InventoryEntry> inventoryEntryList) {
        this.inventoryEntryList = inventoryEntryList;
    }

    @Override
    public InventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passes parent for layout params but leaves attaching to RecyclerView.
        ItemInventoryBinding itemBinding = ItemInventoryBinding.inflate(inflater, parent, false);
        return new InventoryViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(InventoryViewHolder holder, int position) {
        holder.bind(inventoryEntryList.get(position));
    }

    @Override
    public int getItemCount() {
        return inventoryEntryList.size();
    }


}
