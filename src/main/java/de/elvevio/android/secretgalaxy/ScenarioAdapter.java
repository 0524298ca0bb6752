/*
 * Supplies one card per scenario to a RecyclerView, inflating a data-bound item layout for each
 * view holder and filling it in bind. Bind sets the highscore, localized title, image and a random
 * scale-in animation, then puts the card into one of three states: startable, buyable, or marked
 * as coming soon. A startable card posts CLICKED_SCENARIO on the default EventBus when clicked. A
 * buy click goes to doPurchase, which charges the profile, records the purchase in ScenarioManager
 * and posts PURCHASED_SCENARIO so a listener can rebuild the list. The list passed in is kept as
 * given and read by position.
 */
package de.elvevio.android.secretgalaxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.ItemScenarioBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.Scenario;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ScenarioAdapter extends RecyclerView.Adapter<ScenarioAdapter.ScenarioViewHolder> {

    /**
     * Three animation resources; bind picks one at random for each card, so neighbouring cards do
     * not all start the same scale-in.
     */
    private static final int[] ANIMS = {R.anim.scalein_fast, R.anim.scalein_semi_fast, R.anim.scalein};

    private final List<Scenario> scenarioList;
    private final Random rnd = new Random();
    private final ScenarioManager scenarioManager;
    private final ProfileManager profileManager;
    private final HighscoreManager highscoreManager;

    public ScenarioAdapter(List<Scenario> scenarioList, HighscoreManager highscoreManager, ScenarioManager scenarioManager, ProfileManager profileManager) {
        this.scenarioList = scenarioList;
        this.highscoreManager = highscoreManager;
        this.scenarioManager = scenarioManager;
        this.profileManager = profileManager;
    }

    @Override
    public ScenarioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemScenarioBinding binding = ItemScenarioBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ScenarioViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ScenarioViewHolder holder, int position) {
        Scenario scenario = scenarioList.get(position);
        holder.bind(scenario);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero items instead of failing.
        return scenarioList != null ? scenarioList.size() : 0;
    }

    class ScenarioViewHolder extends RecyclerView.ViewHolder {
        private final ItemScenarioBinding binding;

        public ScenarioViewHolder(ItemScenarioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Holders are recycled, so every bind sets visibility for the views it uses, and the two
         * badges are reset to GONE before the state branches may show one again.
         */
        public void bind(Scenario scenario) {
            binding.setScenario(scenario);
            binding.executePendingBindings();

            // The label is the highscore string resource, a space, then the stored highscore for
            // this scenario id.
            binding.myHighscore.setText(binding.getRoot().getResources().getText(R.string.highscore) + " " + highscoreManager.getMyHighscore(scenario.getId()));
            binding.title.setText(LocalizationUtil.getLocalized(scenario.getLocalizedName()));
            // The image name from the scenario data is resolved by name as a mipmap resource in
            // the app's package.
            binding.scenarioImage.setImageResource(binding.getRoot().getResources().getIdentifier(scenario.getImage(), "mipmap", "de.elvevio.android.secretgalaxy"));
            // nextInt(ANIMS.length) yields an index from 0 to 2.
            binding.scenarioImage.startAnimation(AnimationUtils.loadAnimation(binding.getRoot().getContext(), ANIMS[rnd.nextInt(ANIMS.length)]));

            // mayStart is true only for an available scenario that is free or already bought, so a
            // bought scenario that is no longer available falls through to the other branches.
            boolean isPurchased = scenarioManager.mayStart(scenario);
            binding.gotoBriefing.setVisibility(isPurchased ? View.VISIBLE : View.GONE);
            binding.myHighscore.setVisibility(isPurchased ? View.VISIBLE : View.GONE);
            binding.badgeNew.setVisibility(View.GONE);
            binding.badgeSoon.setVisibility(View.GONE);

            if (isPurchased) {
                binding.purchase.setVisibility(View.GONE);
                binding.price.setVisibility(View.GONE);
                binding.icuSymbol.setVisibility(View.GONE);

                // Both the briefing button and the image start the scenario through the same
                // event.
                View.OnClickListener startScenario = v -> EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.CLICKED_SCENARIO, scenario));
                binding.gotoBriefing.setOnClickListener(startScenario);
                binding.scenarioImage.setOnClickListener(startScenario);

                if (scenario.isNew()) {
                    binding.badgeNew.setVisibility(View.VISIBLE);
                }
            } else if (scenario.isAvailable()) {
                binding.icuSymbol.setVisibility(View.VISIBLE);
                binding.price.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the numeric price into text.
                binding.price.setText("" + scenario.getPrice());
                binding.purchase.setVisibility(View.VISIBLE);
                // The button is shown but only enabled when the balance covers the price; for
                // example price 50 with balance 40 leaves it disabled, balance 50 enables it.
                binding.purchase.setEnabled(profileManager.getIcu() >= scenario.getPrice());
                binding.purchase.setOnClickListener(v -> doPurchase(scenario));
                if (scenario.isNew()) {
                    binding.badgeNew.setVisibility(View.VISIBLE);
                }
            } else if (scenario.isSoon()) {
                binding.badgeSoon.setVisibility(View.VISIBLE);
                binding.purchase.setVisibility(View.GONE);
                binding.price.setVisibility(View.GONE);
                binding.icuSymbol.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If payWithIcu reports failure nothing is recorded and no event is posted; on success the
     * event carries only the scenario id.
     */
    private void doPurchase(Scenario s) {
        if (profileManager.payWithIcu(s.getPrice())) {
            scenarioManager.addToPurchased(s.getId());
            EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PURCHASED_SCENARIO, s.getId()));
        }
    }
}
