/*
 * Binds the fragment_planet_map layout: a map image, a sector name and detail, and four numbered
 * points of interest, each with a container, name and description. It also holds three included
 * sections (advisor, game header and game menu) that are wrapped in nested bindings. inflate
 * builds the layout and hands the root to bind. bind checks all ids in a fixed sequence, binds
 * each include as soon as it is found, and only then builds the instance. A missing id leaves no
 * instance and throws a NullPointerException naming the resource.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class FragmentPlanetMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This holds the nested binding made from the advisor include, not the include's root view;
   * gameHeader and gameMenu follow the same rule.
   */
  @NonNull
  public final AdvisorBinding advisor;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final IncludeGameHeaderBinding gameHeader;

  @NonNull
  public final IncludeGameMenuBinding gameMenu;

  @NonNull
  public final ImageView planetMap;

  /**
   * The points of interest poi1 through poi4 share one pattern, a LinearLayout container with
   * separate name and description TextViews. Their count is fixed by the layout ids, so a fifth
   * point would need new fields, lookups and constructor parameters.
   */
  @NonNull
  public final LinearLayout poi1;

  @NonNull
  public final TextView poi1Description;

  @NonNull
  public final TextView poi1Name;

  @NonNull
  public final LinearLayout poi2;

  @NonNull
  public final TextView poi2Description;

  @NonNull
  public final TextView poi2Name;

  @NonNull
  public final LinearLayout poi3;

  @NonNull
  public final TextView poi3Description;

  @NonNull
  public final TextView poi3Name;

  @NonNull
  public final LinearLayout poi4;

  @NonNull
  public final TextView poi4Description;

  @NonNull
  public final TextView poi4Name;

  @NonNull
  public final TextView sectorDetail;

  @NonNull
  public final TextView sectorName;

  /**
   * Nineteen child references plus the root arrive here already resolved by bind, and the
   * constructor only stores them.
   */
  private FragmentPlanetMapBinding(@NonNull FrameLayout rootView, @NonNull AdvisorBinding advisor,
      @NonNull LinearLayout containerDetail, @NonNull IncludeGameHeaderBinding gameHeader,
      @NonNull IncludeGameMenuBinding gameMenu, @NonNull ImageView planetMap,
      @NonNull LinearLayout poi1, @NonNull TextView poi1Description, @NonNull TextView poi1Name,
      @NonNull LinearLayout poi2, @NonNull TextView poi2Description, @NonNull TextView poi2Name,
      @NonNull LinearLayout poi3, @NonNull TextView poi3Description, @NonNull TextView poi3Name,
      @NonNull LinearLayout poi4, @NonNull TextView poi4Description, @NonNull TextView poi4Name,
      @NonNull TextView sectorDetail, @NonNull TextView sectorName) {
    this.rootView = rootView;
    this.advisor = advisor;
    this.containerDetail = containerDetail;
    this.gameHeader = gameHeader;
    this.gameMenu = gameMenu;
    this.planetMap = planetMap;
    this.poi1 = poi1;
    this.poi1Description = poi1Description;
    this.poi1Name = poi1Name;
    this.poi2 = poi2;
    this.poi2Description = poi2Description;
    this.poi2Name = poi2Name;
    this.poi3 = poi3;
    this.poi3Description = poi3Description;
    this.poi3Name = poi3Name;
    this.poi4 = poi4;
    this.poi4Description = poi4Description;
    this.poi4Name = poi4Name;
    this.sectorDetail = sectorDetail;
    this.sectorName = sectorName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, parent supplies layout parameters only; the root returned
    // stays the layout root, and it is attached by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_planet_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanetMapBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.advisor;
      // The advisor include is found as a plain View and converted right away; if
      // AdvisorBinding.bind throws, that exception leaves this method before container_detail or
      // any later id is checked.
      View advisor = ViewBindings.findChildViewById(rootView, id);
      if (advisor == null) {
        break missingId;
      }
      AdvisorBinding binding_advisor = AdvisorBinding.bind(advisor);

      id = R.id.container_detail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.game_header;
      View gameHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameHeader == null) {
        break missingId;
      }
      // game_header and game_menu, checked one after the other, each get their own binding object,
      // which the constructor receives in place of the raw views.
      IncludeGameHeaderBinding binding_gameHeader = IncludeGameHeaderBinding.bind(gameHeader);

      id = R.id.game_menu;
      View gameMenu = ViewBindings.findChildViewById(rootView, id);
      if (gameMenu == null) {
        break missingId;
      }
      IncludeGameMenuBinding binding_gameMenu = IncludeGameMenuBinding.bind(gameMenu);

      id = R.id.planet_map;
      ImageView planetMap = ViewBindings.findChildViewById(rootView, id);
      if (planetMap == null) {
        break missingId;
      }

      // Each point of interest is checked container first, then description, then name, so a
      // layout missing all of poi2 reports R.id.poi2 rather than one of its text views.
      id = R.id.poi1;
      LinearLayout poi1 = ViewBindings.findChildViewById(rootView, id);
      if (poi1 == null) {
        break missingId;
      }

      id = R.id.poi1_description;
      TextView poi1Description = ViewBindings.findChildViewById(rootView, id);
      if (poi1Description == null) {
        break missingId;
      }

      id = R.id.poi1_name;
      TextView poi1Name = ViewBindings.findChildViewById(rootView, id);
      if (poi1Name == null) {
        break missingId;
      }

      id = R.id.poi2;
      LinearLayout poi2 = ViewBindings.findChildViewById(rootView, id);
      if (poi2 == null) {
        break missingId;
      }

      id = R.id.poi2_description;
      TextView poi2Description = ViewBindings.findChildViewById(rootView, id);
      if (poi2Description == null) {
        break missingId;
      }

      id = R.id.poi2_name;
      TextView poi2Name = ViewBindings.findChildViewById(rootView, id);
      if (poi2Name == null) {
        break missingId;
      }

      id = R.id.poi3;
      LinearLayout poi3 = ViewBindings.findChildViewById(rootView, id);
      if (poi3 == null) {
        break missingId;
      }

      id = R.id.poi3_description;
      TextView poi3Description = ViewBindings.findChildViewById(rootView, id);
      if (poi3Description == null) {
        break missingId;
      }

      id = R.id.poi3_name;
      TextView poi3Name = ViewBindings.findChildViewById(rootView, id);
      if (poi3Name == null) {
        break missingId;
      }

      id = R.id.poi4;
      LinearLayout poi4 = ViewBindings.findChildViewById(rootView, id);
      if (poi4 == null) {
        break missingId;
      }

      id = R.id.poi4_description;
      TextView poi4Description = ViewBindings.findChildViewById(rootView, id);
      if (poi4Description == null) {
        break missingId;
      }

      id = R.id.poi4_name;
      TextView poi4Name = ViewBindings.findChildViewById(rootView, id);
      if (poi4Name == null) {
        break missingId;
      }

      id = R.id.sector_detail;
      TextView sectorDetail = ViewBindings.findChildViewById(rootView, id);
      if (sectorDetail == null) {
        break missingId;
      }

      id = R.id.sector_name;
      TextView sectorName = ViewBindings.findChildViewById(rootView, id);
      if (sectorName == null) {
        break missingId;
      }

      // The three include slots receive the nested bindings, and the cast requires the layout root
      // to be a FrameLayout.
      return new FragmentPlanetMapBinding((FrameLayout) rootView, binding_advisor, containerDetail,
          binding_gameHeader, binding_gameMenu, planetMap, poi1, poi1Description, poi1Name, poi2,
          poi2Description, poi2Name, poi3, poi3Description, poi3Name, poi4, poi4Description,
          poi4Name, sectorDetail, sectorName);
    }
    // id still holds the lookup that failed, for example R.id.sector_name when only that view is
    // missing, since it is the last one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
