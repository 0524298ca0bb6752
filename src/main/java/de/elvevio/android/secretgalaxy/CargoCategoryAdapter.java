/*
 * Lists cargo categories from a map of category name to amount in a RecyclerView. The names are
 * copied from the map's key set once, in its iteration order, and each row reads its amount back
 * from the same map when bound. Rows with an amount above zero are enabled and post
 * SHOW_INVENTORY_CATEGORY with their category on click; others are greyed out.
 */
package de.elvevio.android.secretgalaxy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemCargoCategoryBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CargoCategoryAdapter extends RecyclerView.Adapter<CargoCategoryAdapter.CargoCategoryViewHolder> {
    private final Map<String, Integer> categoriesAndAmount;
    /**
     * Snapshot of the keys taken in the constructor; keys added to the map later get no row, while
     * changed amounts show on the next bind.
     */
    private final ArrayList<String> categories;

    public class CargoCategoryViewHolder extends RecyclerView.ViewHolder {
        private final ItemCargoCategoryBinding binding;

        public CargoCategoryViewHolder(ItemCargoCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

         public void bind(String category) {
             Log.i(getClass().getSimpleName(), "binding category " + category);
             // The label is the string resource named "category_" plus the category.
             binding.category.setText(binding.getRoot().getResources().getIdentifier("category_" + category, "string", "de.elvevio.android.secretgalaxy"));
             if(categoriesAndAmount.get(category) > 0) {
                 binding.category.setEnabled(true);
                 binding.category.setTextColor(binding.getRoot().getResources().getColor(R.color.textcol));
                 binding.category.setOnClickListener(v -> EventBus.getDefault().post(new GameEvent(GameEvent.TYPE.SHOW_INVENTORY_CATEGORY, category)));
             } else {
                 // A click listener left from an earlier binding of this recycled holder stays
                 // attached, but a disabled view does not deliver clicks.
                 binding.category.setEnabled(false);
                 binding.category.setTextColor(binding.getRoot().getResources().getColor(R.color.grey));
             }
        }
    }

    public CargoCategoryAdapter(Map<String, Integer> categoriesAndAmount) {
        this.categoriesAndAmount = categoriesAndAmount;
        categories = new ArrayList<>();
        categories.addAll(categoriesAndAmount.keySet());
    }

    @Override
    public CargoCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCargoCategoryBinding binding = ItemCargoCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CargoCategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CargoCategoryViewHolder holder, int position) {
        holder.bind(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
