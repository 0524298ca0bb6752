/*
 * Binds the scenario menu layout: inflate builds it from R.layout.fragment_scenario_menu, and bind
 * resolves the highscores and shop buttons, the logo, the title, the scenario RecyclerView and the
 * included coins layout before calling the private constructor. A missing ID makes bind throw a
 * NullPointerException naming it.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class FragmentScenarioMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button highscores;

  /**
   * Binding of the included coins layout, not its root View; bind wraps the found view with
   * IncludeCoinsBinding.bind.
   */
  @NonNull
  public final IncludeCoinsBinding includeCoins;

  @NonNull
  public final ImageView logo;

  /**
   * Exposed as a RecyclerView so callers can attach an adapter and layout manager directly.
   */
  @NonNull
  public final RecyclerView rvShowScenarios;

  /**
   * Unlike the planet screen's shop field, this one is a plain Button, not an included layout's
   * binding.
   */
  @NonNull
  public final Button shop;

  @NonNull
  public final TextView title;

  private FragmentScenarioMenuBinding(@NonNull FrameLayout rootView, @NonNull Button highscores,
      @NonNull IncludeCoinsBinding includeCoins, @NonNull ImageView logo,
      @NonNull RecyclerView rvShowScenarios, @NonNull Button shop, @NonNull TextView title) {
    this.rootView = rootView;
    this.highscores = highscores;
    this.includeCoins = includeCoins;
    this.logo = logo;
    this.rvShowScenarios = rvShowScenarios;
    this.shop = shop;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScenarioMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenarioMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the view is added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scenario_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenarioMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and each failure breaks out with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.highscores;
      Button highscores = ViewBindings.findChildViewById(rootView, id);
      if (highscores == null) {
        break missingId;
      }

      id = R.id.include_coins;
      View includeCoins = ViewBindings.findChildViewById(rootView, id);
      if (includeCoins == null) {
        break missingId;
      }
      IncludeCoinsBinding binding_includeCoins = IncludeCoinsBinding.bind(includeCoins);

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rv_show_scenarios;
      RecyclerView rvShowScenarios = ViewBindings.findChildViewById(rootView, id);
      if (rvShowScenarios == null) {
        break missingId;
      }

      id = R.id.shop;
      Button shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new FragmentScenarioMenuBinding((FrameLayout) rootView, highscores, binding_includeCoins,
          logo, rvShowScenarios, shop, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
