/*
 * RecyclerView adapter that lists purchasable content packs. The descriptors are copied into a
 * list once; each row shows a pack's localized name, description, image and price, with price and
 * purchase availability taken from the billing manager. A click on an enabled purchase button
 * starts the purchase of the row's pack by its SKU.
 */
package de.elvevio.android.secretgalaxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemPackBinding;
import de.elvevio.android.secretgalaxy.model.PackDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackAdapter extends RecyclerView.Adapter<PackAdapter.PackViewHolder> {
    private final List<PackDescriptor> packList;
    private final BillingManager billingManager;
    private final ScenarioManager scenarioManager;

    public PackAdapter(PackDescriptor[] packList, ScenarioManager scenarioManager, BillingManager billingManager)
    {
        this.billingManager = billingManager;
        this.packList = new ArrayList<>();
        // The array's elements are copied into a separate list, so reordering or replacing entries
        // in the caller's array does not change the adapter.
        Arrays.stream(packList).forEach(this.packList::add);
        this.scenarioManager = scenarioManager;
    }

    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPackBinding itemPackBinding = ItemPackBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PackViewHolder(itemPackBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PackAdapter.PackViewHolder holder, int position) {
        holder.bind(packList.get(position));
    }

    @Override
    public int getItemCount() {
        return packList != null ? packList.size() : 0;
    }

    class PackViewHolder extends RecyclerView.ViewHolder {
        private final ItemPackBinding binding;

        public PackViewHolder(ItemPackBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(PackDescriptor pack)
        {
            binding.setPackDescriptor(pack);
            // Hidden packs still count as items; their rows are only made GONE.
            binding.getRoot().setVisibility(pack.hidden ? View.GONE : View.VISIBLE);
            // Applies the data binding now rather than on the next frame, before the views below
            // are set directly.
            binding.executePendingBindings();
            binding.title.setText(LocalizationUtil.getLocalized(pack.getLocalizedName()));
            binding.description.setText(LocalizationUtil.getLocalized(pack.getLocalizedDescription()));
            binding.packImage.setImageResource(binding.getRoot().getResources().getIdentifier(pack.image, "mipmap", "de.elvevio.android.secretgalaxy"));
            // Concatenating with "" turns whatever the billing manager returns into text.
            binding.price.setText(""+ billingManager.getPriceForPack(pack.sku));
            binding.badgeNew.setVisibility(View.GONE);
            boolean canPurchase = billingManager.canPurchase(pack.sku);
            // The button is disabled when the billing manager reports that the pack cannot be
            // purchased.
            binding.purchase.setEnabled(canPurchase);
            binding.purchase.setOnClickListener(this::startPackPurchase);

        }

        private void startPackPurchase(View view)
        {
            // The descriptor is read from the binding at click time, so a recycled row buys the
            // pack it currently shows.
            billingManager.startPurchaseOfPack(binding.getPackDescriptor().sku);
        }

    }


}
