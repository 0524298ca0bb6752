/*
 * Shows the player's cargo as two horizontal lists: a row of categories with their entry counts
 * and, below it, the inventory entries of one chosen category, plus a storage gauge of used
 * against maximum capacity. The game and music manager come from newInstance, or from the hosting
 * MainActivity in onCreateView when they are missing. An InventoryCategoryManager built from the
 * game's scenario turns each category name into item types, which filter the player's inventory.
 * Main-thread bus events switch the shown category, open an item's detail panel or refresh the
 * entry list.
 */
package de.elvevio.android.secretgalaxy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.FragmentCargoScreenBinding;
import de.elvevio.android.secretgalaxy.events.GameEvent;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;
import de.elvevio.android.secretgalaxy.model.Item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CargoScreen extends EventHandlingGameFragment {
    FragmentCargoScreenBinding binding;
    private InventoryCategoryManager inventoryCategoryManager;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CargoScreen.
     */
    public static CargoScreen newInstance(MainActivity activity) {
        // The game and music manager are taken from the activity here, and onCreateView asks the
        // activity again if either is missing.
        CargoScreen fragment = new CargoScreen();
       fragment.setGame(activity.getCurrentGame());
       fragment.setMusicManager( activity.getMusicManager());
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The category manager is rebuilt each time a game is set, so the categories always follow
     * that game's scenario.
     */
    @Override
    public void setGame(TheGame game) {
        super.setGame(game);
        inventoryCategoryManager = new InventoryCategoryManager(game.getScenario());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Without a game there is nothing to show, so if the activity has none either, no view is
        // created and null is returned.
        if (game == null) {
            game = ((MainActivity) getActivity()).getCurrentGame();
            if (game == null) return null;
        }
        if (musicManager == null) {
            musicManager = ((MainActivity) getActivity()).getMusicManager();
        }

        // A game fetched from the activity above never went through setGame, so the category
        // manager is built here in that case.
        if(inventoryCategoryManager == null) {
            inventoryCategoryManager = new InventoryCategoryManager(game.getScenario());
        }
        binding = FragmentCargoScreenBinding.inflate(getLayoutInflater());

        final List<String> categories = inventoryCategoryManager.getCategories();

        gameHeader = GameHeader.bind(binding.gameHeader,inflater,getResources())
                .configure(game.getScenario())
                .updateStardate(game.getElapsedTime())
                .updateCredits(game.getPlayer())
                .updateEp(game.getPlayer())
                .updateDisplayedEvents(game.getGameData())
                .updateCondition(game.getPlayerShipCondition())
                .updateProgress(game)
                .updateScore(game);

        updateGameMenu(binding.gameMenu, game, false);

        setupCategories(categories);


        // Only the first category, in the manager's order, that holds any entries is opened; if
        // every category is empty, none is selected and the inventory list gets no adapter.
        for(String c : categories) {
            // open a category with items if we find one
            if(!game.getPlayer().getInventory().sublist(inventoryCategoryManager.getTypesForCategory(c)).isEmpty()) {
                onCategorySelected(c);
                break;
            }
        }


        // With 12 of 40 units used, the label reads the storage text followed by "12/40", and the
        // bar has a maximum of 40 and a progress of 12.
        binding.storageIndicator.setText(getText(R.string.storage) + " " + game.getShipManager().usedResourceCapacity()+ "/" + game.getShipManager().maxResourceCapacity());
        binding.indicator.setMax(game.getShipManager().maxResourceCapacity());
        binding.indicator.setProgress(game.getShipManager().usedResourceCapacity());
        binding.itemDetailWindow.itemDetail.setVisibility(View.GONE);
        return binding.getRoot();
    }

    private void setupCategories(List<String> categories) {

        final RecyclerView rvCategories = binding.rvCategories;
        final LinearLayoutManager mgr = new LinearLayoutManager(getContext());
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCategories.setLayoutManager(mgr);
        // Each count is the number of inventory entries whose type belongs to the category, as
        // computed by amountOfCargoForCategory.
        Map<String, Integer> items = new HashMap<>();
        for(String c : categories) {
            items.put(c, amountOfCargoForCategory(c));
        }

        rvCategories.setAdapter(new CargoCategoryAdapter(items));

    }

    /**
     * This counts entries (the size of the filtered sublist), not the summed units within them.
     */
    private int amountOfCargoForCategory(String category) {
        List<String> subList = inventoryCategoryManager.getTypesForCategory(category);
        return game.getPlayer().getInventory().sublist(subList).size();
    }

    /**
     * Entries of the category chosen last, replaced on each selection and handed to the inventory
     * adapter.
     */
    private List<InventoryEntry> inventoryList;
    private void onCategorySelected(String category) {
        List<String> subList = inventoryCategoryManager.getTypesForCategory(category);
        inventoryList = game.getPlayer().getInventory().sublist(subList);
        setupCargoList();
    }

    private void setupCargoList() {
        final RecyclerView rvInventory = binding.rvInventory;
        // An empty category hides the list; the adapter that was set before stays attached but out
        // of sight.
        if(inventoryList.isEmpty()) {
            rvInventory.setVisibility(View.GONE);
        }
        else {

            rvInventory.setVisibility(View.VISIBLE);
            final LinearLayoutManager mgr = new LinearLayoutManager(getContext());
            mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvInventory.setLayoutManager(mgr);

            rvInventory.setAdapter(new InventoryAdapter(inventoryList));

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GameEvent event) {
        // The two SHOW_ cases return early, so only INVENTORY_CHANGE and all other event types
        // also reach the parent handler below.
        switch (event.getType()) {
            case SHOW_INVENTORY_CATEGORY:
                onCategorySelected((String) event.getAttribute());
                return;
            case SHOW_ITEM_DESCRIPTION:
                showItemDetails((Item) event.getAttribute(),binding.itemDetailWindow,true);
                return;
            // The inventory list has an adapter only once a category with items was opened.
            case INVENTORY_CHANGE:
                if (binding.rvInventory.getAdapter() != null)
                    binding.rvInventory.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }

        super.onMessageEvent(event);
    }

}
