/*
 * Binds the include_game_menu layout, which has one TextView and five ImageViews inside a
 * LinearLayout root, and exposes them as final fields. inflate produces the root view and
 * delegates to bind. bind resolves the six children in declaration order and either returns a
 * fully populated instance or throws for the first id it cannot find. getRoot returns the same
 * view bind received.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class IncludeGameMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addInfo;

  @NonNull
  public final ImageView showAdvantages;

  @NonNull
  public final ImageView showCargo;

  @NonNull
  public final ImageView showGalaxyMap;

  @NonNull
  public final ImageView showOptions;

  @NonNull
  public final ImageView showShip;

  /**
   * Only bind calls this, after confirming all six children exist.
   */
  private IncludeGameMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView addInfo,
      @NonNull ImageView showAdvantages, @NonNull ImageView showCargo,
      @NonNull ImageView showGalaxyMap, @NonNull ImageView showOptions,
      @NonNull ImageView showShip) {
    this.rootView = rootView;
    this.addInfo = addInfo;
    this.showAdvantages = showAdvantages;
    this.showCargo = showCargo;
    this.showGalaxyMap = showGalaxyMap;
    this.showOptions = showOptions;
    this.showShip = showShip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGameMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGameMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from it while
    // still returning the layout root for bind.
    View root = inflater.inflate(R.layout.include_game_menu, parent, false);
    // A null parent with attachToParent true ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGameMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // Each lookup first stores its id in id, which the code after the block uses to name
      // whichever child was not found.
      id = R.id.add_info;
      TextView addInfo = ViewBindings.findChildViewById(rootView, id);
      if (addInfo == null) {
        break missingId;
      }

      id = R.id.show_advantages;
      ImageView showAdvantages = ViewBindings.findChildViewById(rootView, id);
      if (showAdvantages == null) {
        break missingId;
      }

      id = R.id.show_cargo;
      ImageView showCargo = ViewBindings.findChildViewById(rootView, id);
      if (showCargo == null) {
        break missingId;
      }

      id = R.id.show_galaxy_map;
      ImageView showGalaxyMap = ViewBindings.findChildViewById(rootView, id);
      if (showGalaxyMap == null) {
        break missingId;
      }

      id = R.id.show_options;
      ImageView showOptions = ViewBindings.findChildViewById(rootView, id);
      if (showOptions == null) {
        break missingId;
      }

      id = R.id.show_ship;
      ImageView showShip = ViewBindings.findChildViewById(rootView, id);
      if (showShip == null) {
        break missingId;
      }

      // All six views were found; casting rootView assumes the layout's root is a LinearLayout.
      return new IncludeGameMenuBinding((LinearLayout) rootView, addInfo, showAdvantages, showCargo,
          showGalaxyMap, showOptions, showShip);
    }
    // Converts the numeric id to its resource name for the message, so a missing show_cargo view
    // is reported by that entry's name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
