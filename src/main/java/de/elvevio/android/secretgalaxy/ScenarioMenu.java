/*
 * Fragment that shows the loaded scenarios as a horizontal list of cards together with the
 * player's coin balance. The managers come through setters in newInstance, or from the hosting
 * MainActivity in onCreateView when those fields are still null. Between onStart and onStop it is
 * registered on the default EventBus; a purchase event rebuilds the adapter and refreshes the
 * balance so every card recomputes its buy or start state. Coin and shop clicks post GOTO_SHOP;
 * the highscores button does nothing.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.elvevio.android.secretgalaxy.databinding.FragmentScenarioMenuBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.Scenario;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScenarioMenu extends Fragment {
  FragmentScenarioMenuBinding binding;

  private ScenarioManager scenarioManager;
  private List<Scenario> scenarios;
  private HighscoreManager highscoreManager;
  private ProfileManager profileManager;

  /**
   * Managers are handed over by setter rather than through the arguments bundle, which stays
   * empty.
   */
  public static ScenarioMenu newInstance(MainActivity mainActivity) {
    ScenarioMenu fragment = new ScenarioMenu();
    fragment.setScenarioManager(mainActivity.getScenarioManager());
    fragment.setProfileManager(mainActivity.getProfileManager());

    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();

    // A new HighscoreManager is created each time the fragment is created and is shared with every
    // adapter built afterwards.
    highscoreManager = new HighscoreManager();
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
  ) {
    // A fragment recreated by the framework has not had its setters called, so the managers are
    // fetched from the host, which is cast to MainActivity.
    if (scenarioManager == null) {
      scenarioManager = ((MainActivity) getActivity()).getScenarioManager();
    }
    if (profileManager == null) {
      profileManager = ((MainActivity) getActivity()).getProfileManager();
    }

    binding = FragmentScenarioMenuBinding.inflate(getLayoutInflater());

    // Holds the manager's current list object; if loadScenarios later replaces it, this field
    // keeps the old one, which is why the event handler reads getScenarios again.
    scenarios = scenarioManager.getScenarios();

    setupRecyclerView(scenarios);

    updateCoins();

    binding.includeCoins.getCoins.setOnClickListener(this::onClickedShop);
    binding.highscores.setOnClickListener(this::onClickedHighscores);
    binding.shop.setOnClickListener(this::onClickedShop);

    return binding.getRoot();
  }

  private void onClickedHighscores(View v) {
  }

  private void onClickedShop(View v) {
    EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.GOTO_SHOP, ""));
  }

  /**
   * Delivered on the main thread so views can be changed directly; other event types are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MenuEvent event) {
    switch (event.getType()) {
      case PURCHASED_PACK:
      case PURCHASED_SCENARIO:
        // Building a new adapter rebinds every card, so a lower balance after buying also disables
        // the purchase buttons of cards the player can no longer afford.
        setupRecyclerView(scenarioManager.getScenarios());
        updateCoins();
        break;
    }
  }

  private void updateCoins() {
    binding.includeCoins.icu.setText(Integer.toString(profileManager.getIcu()));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  /**
   * Creates a new horizontal layout manager and a new adapter on each call, replacing the previous
   * ones.
   */
  private void setupRecyclerView(List<Scenario> scenarios) {
    RecyclerView recyclerView = binding.rvShowScenarios;
    LinearLayoutManager lm = new LinearLayoutManager(getContext());
    lm.setOrientation(RecyclerView.HORIZONTAL);
    recyclerView.setLayoutManager(lm);

    ScenarioAdapter scenariosAdapter = new ScenarioAdapter(scenarios, highscoreManager, scenarioManager, profileManager);
    recyclerView.setAdapter(scenariosAdapter);
  }

  public void setScenarioManager(ScenarioManager scenarioManager) {
    this.scenarioManager = scenarioManager;
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    // Unregistering here pairs with the register in onStart, so events stop reaching the fragment
    // once it is no longer visible.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  public void setProfileManager(ProfileManager profileManager) {
    this.profileManager = profileManager;
  }
}
