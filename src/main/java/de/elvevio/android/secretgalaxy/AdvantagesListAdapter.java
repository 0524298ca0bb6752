/*
 * Fills a RecyclerView with one row per advantage, showing a description, an activation cost and
 * an image, each looked up by a resource name built from the enum constant. The row buttons toggle
 * membership in two collections owned by the caller, selected and invested, which the click
 * listeners change in place. Adding to either collection first checks a cost limit and also
 * removes the advantage from the other one. Each accepted change posts an
 * ADVANTAGE_SELECTION_CHANGED MenuEvent on the default EventBus.
 */
package de.elvevio.android.secretgalaxy;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemAdvantageBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.AdvantageSelection;

import java.util.Collection;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AdvantagesListAdapter extends RecyclerView.Adapter<AdvantagesListAdapter.AdvantageViewHolder> {

    /**
     * Fixes the order and number of rows; the collections below only decide each row's state, not
     * whether it appears.
     */
    private final AdvantageManager.Advantage[] advantages;
    /**
     * The click listeners mutate this very object, so the caller that passed it in sees every
     * change.
     */
    private final Collection<AdvantageManager.Advantage> selectedAdvantages;
    /**
     * When false, both the cost row and the select button are hidden, which leaves the select
     * listener out of the user's reach.
     */
    private final boolean allowSelection;
    /**
     * Limit for the summed activation cost of selectedAdvantages; maxCoinsAvail bounds
     * investedAdvantages the same way.
     */
    private final int maxPointsAvail;
    private final int maxCoinsAvail;
    /**
     * may be null; then the invest button is hidden
     */
    private final Collection<AdvantageManager.Advantage> investedAdvantages;

    public AdvantagesListAdapter(
            AdvantageManager.Advantage[] advantages,
            Collection<AdvantageManager.Advantage> selectedAdvantages,
            boolean allowSelection,
            int maxPointsAvail,
            int maxCoinsAvail,
            @Nullable Collection<AdvantageManager.Advantage> investedAdvantages) {
        this.advantages = advantages;
        this.selectedAdvantages = selectedAdvantages;
        this.allowSelection = allowSelection;
        this.maxPointsAvail = maxPointsAvail;
        this.maxCoinsAvail = maxCoinsAvail;
        this.investedAdvantages = investedAdvantages;
    }

    @NonNull
    @Override
    public AdvantageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemAdvantageBinding itemBinding = ItemAdvantageBinding.inflate(inflater, parent, false);

        return new AdvantageViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvantageViewHolder holder, int position) {
        // Bind reads only the advantage from AdvantageSelection and checks selectedAdvantages
        // again itself.
        holder.bind(new AdvantageSelection(advantages[position],selectedAdvantages.contains(advantages[position])));
    }

    @Override
    public int getItemCount() {
        return advantages.length;
    }

    public class AdvantageViewHolder extends RecyclerView.ViewHolder {
        private final ItemAdvantageBinding binding;

        /**
         * Constructor for the view holder.
         * @param binding the view binding for the advantage item
         */
        public AdvantageViewHolder(ItemAdvantageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binds the advantage data to the view holder.
         * @param advantageSelection the advantage to bind
         */
        public void bind(AdvantageSelection advantageSelection) {
            Resources res = binding.getRoot().getResources();
            final AdvantageManager.Advantage advantage = advantageSelection.getAdvantage();
            // Reads an integer resource named exactly like the constant; a missing resource gives
            // 0, so such an advantage adds nothing to the totals below.
            final int activationCost = AdvantageManager.forType(advantage).activationCost(res);
            // Lowercases the constant for the name, e.g. TAXI_ADS gives adv_descr_taxi_ads;
            // Locale.ROOT keeps the lowercasing independent of the device language.
            String description = res.getString(res.getIdentifier("adv_descr_"+advantage.name().toLowerCase(Locale.ROOT),"string","de.elvevio.android.secretgalaxy"));
            binding.advantageDescription.setText(description);
            // Concatenation turns the int into a String; passing the int to setText directly would
            // treat it as a string resource id.
            binding.advantageCost.setText(""+activationCost);
            // Same naming scheme in mipmap, e.g. TAXI_ADS maps to adv_taxi_ads.
            binding.advantageImage.setImageResource(
                    res.getIdentifier("adv_" + advantage.name().toLowerCase(Locale.ROOT),
                    "mipmap", "de.elvevio.android.secretgalaxy"));
            binding.advantageCostLinlay.setVisibility(allowSelection ? View.VISIBLE : View.GONE);
            if (investedAdvantages != null) {
                binding.advantageInvest.setImageResource(investedAdvantages.contains(advantage) ? R.mipmap.icu : R.mipmap.icu_unselected);
                // The listener captures this row's advantage and cost; rebinding the holder
                // installs a new listener.
                binding.advantageInvest.setOnClickListener(view -> {
                    if(investedAdvantages.contains(advantage)) {
                        // Removing needs no limit check and always posts the change event.
                        investedAdvantages.remove(advantage);
                        binding.advantageInvest.setImageResource(R.mipmap.icu_unselected);
                        Animation anim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.buttonpress);
                        binding.advantageInvest.startAnimation(anim);
                        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ADVANTAGE_SELECTION_CHANGED,advantage));
                    } else {
                        // check cost limit
                        if(AdvantageManager.totalActivationCost(binding.getRoot().getResources(), investedAdvantages) + activationCost <=
                                maxCoinsAvail) {
                            // Reached only if the invested total plus this cost stays within
                            // maxCoinsAvail: invested costs 3 and 2 with a candidate of 2 and a
                            // limit of 7 give 7 and pass, while a candidate of 3 gives 8 and the
                            // click is ignored without any event.
                            investedAdvantages.add(advantage);
                            binding.advantageInvest.setImageResource(R.mipmap.icu);
                            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.buttonpress);
                            view.startAnimation(anim);
                            // Investing drops the advantage from the selection and resets the
                            // select icon, so a row never ends up both selected and invested.
                            selectedAdvantages.remove(advantage);
                            binding.advantageSelected.setImageResource(R.mipmap.adv_unselected);
                            EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ADVANTAGE_SELECTION_CHANGED,advantage));
                        }
                    }
                });
            } else {
                binding.advantageInvest.setVisibility(View.GONE);
            }
            binding.advantageSelected.setVisibility(allowSelection ? View.VISIBLE : View.GONE);
            binding.advantageSelected.setImageResource(selectedAdvantages.contains(advantage) ? R.mipmap.adv_selected : R.mipmap.adv_unselected);
            binding.advantageSelected.setOnClickListener(view -> {
                if(selectedAdvantages.contains(advantage)) {
                    selectedAdvantages.remove(advantage);
                    binding.advantageSelected.setImageResource(R.mipmap.adv_unselected);
                    Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.buttonpress);
                    view.startAnimation(anim);
                    EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ADVANTAGE_SELECTION_CHANGED,advantage));
                } else {
                    // check cost limit
                    if(AdvantageManager.totalActivationCost(binding.getRoot().getResources(), selectedAdvantages) + activationCost <=
                            maxPointsAvail) {
                        // Same check as for investing, but against maxPointsAvail and the costs of
                        // the currently selected advantages.
                        selectedAdvantages.add(advantage);
                        binding.advantageSelected.setImageResource(R.mipmap.adv_selected);
                        Animation anim = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.buttonpress);
                        binding.advantageSelected.startAnimation(anim);
                        // Mirrors the invest branch: selecting takes the advantage out of the
                        // invested set and resets the invest icon.
                        investedAdvantages.remove(advantage);
                        binding.advantageInvest.setImageResource(R.mipmap.icu_unselected);
                        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ADVANTAGE_SELECTION_CHANGED,advantage));
                    }
                }
            });
        }
    }
}
