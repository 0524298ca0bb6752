/*
 * Binds the eventbox_inventory layout, a LinearLayout holding an amount TextView and an inventory
 * ImageView. inflate builds the layout unattached, optionally adds it to a parent, and calls bind.
 * bind resolves both ids in turn and either constructs the binding or throws for the first id it
 * misses.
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

public final class EventboxInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inventoryAmount;

  @NonNull
  public final ImageView inventoryimage;

  private EventboxInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inventoryAmount, @NonNull ImageView inventoryimage) {
    this.rootView = rootView;
    this.inventoryAmount = inventoryAmount;
    this.inventoryimage = inventoryimage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventboxInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventboxInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as this layout's own top view. With true, the
    // inflater would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.eventbox_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventboxInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There are two lookups, amount first and then image. Whichever fails first leaves its id in
    // id for the error text after the block.
    missingId: {
      id = R.id.inventoryAmount;
      TextView inventoryAmount = ViewBindings.findChildViewById(rootView, id);
      if (inventoryAmount == null) {
        break missingId;
      }

      id = R.id.inventoryimage;
      ImageView inventoryimage = ViewBindings.findChildViewById(rootView, id);
      if (inventoryimage == null) {
        break missingId;
      }

      // A ClassCastException results if the layout root is not a LinearLayout.
      return new EventboxInventoryBinding((LinearLayout) rootView, inventoryAmount, inventoryimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
