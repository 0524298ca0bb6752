/*
 * Fragment that shows the game's active advantages as a read-only list below a game header and
 * menu filled from the current game state. The adapter gets the active advantages both as its rows
 * and as the selected collection, with selection disabled, zero limits and no invested collection,
 * so no cost, select or invest controls appear.
 */
package de.elvevio.android.secretgalaxy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import de.elvevio.android.secretgalaxy.databinding.FragmentAdvantagesBinding;

public class AdvantagesScreen extends EventHandlingGameFragment {
    private FragmentAdvantagesBinding binding;

    public AdvantagesScreen() {
    }

    /**
     * Use this rather than the empty constructor, since onCreateView reads the game set here.
     */
    public static AdvantagesScreen newInstance(TheGame game) {
        AdvantagesScreen fragment = new AdvantagesScreen();
        fragment.setGame(game);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentAdvantagesBinding.inflate(inflater);
        gameHeader = GameHeader.bind(binding.gameHeader, inflater, getResources()).configure(game.getScenario())
                .updateStardate(game.getElapsedTime()).updateCredits(game.getPlayer())
                .updateEp(game.getPlayer()).updateDisplayedEvents(game.getGameData())
                .updateCondition(game.getPlayerShipCondition()).updateProgress(game)
                .updateScore(game);
        updateGameMenu(binding.gameMenu, game, false);
        // Back pops this fragment synchronously off the parent's back stack.
        binding.back.setOnClickListener(view ->
                getParentFragmentManager().popBackStackImmediate());
        AdvantagesListAdapter adapter = new AdvantagesListAdapter(
                game.getGameData().getActiveAdvantages().toArray(new AdvantageManager.Advantage[0]),
                game.getGameData().getActiveAdvantages(), false, 0, 0, null
        );
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.advantagesList.setLayoutManager(layoutManager);
        binding.advantagesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return binding.getRoot();
    }

}
