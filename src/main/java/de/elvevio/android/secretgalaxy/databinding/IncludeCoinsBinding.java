/*
 * Binds a small included layout with a LinearLayout root that holds the getCoins button and the
 * icu text. Other screen bindings can wrap it through bind when it is included, or it can be
 * inflated on its own through inflate.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class IncludeCoinsBinding implements ViewBinding {
  /**
   * Unlike the screen bindings, the root here is a LinearLayout, so bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button getCoins;

  @NonNull
  public final TextView icu;

  private IncludeCoinsBinding(@NonNull LinearLayout rootView, @NonNull Button getCoins,
      @NonNull TextView icu) {
    this.rootView = rootView;
    this.getCoins = getCoins;
    this.icu = icu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCoinsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.get_coins;
      Button getCoins = ViewBindings.findChildViewById(rootView, id);
      if (getCoins == null) {
        break missingId;
      }

      // If get_coins is found but icu is not, id holds R.id.icu when the break fires, and the
      // error names icu.
      id = R.id.icu;
      TextView icu = ViewBindings.findChildViewById(rootView, id);
      if (icu == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new IncludeCoinsBinding((LinearLayout) rootView, getCoins, icu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
