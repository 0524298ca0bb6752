/*
 * Declares the four views of a ship module slot and the static ways to inflate or bind
 * item_shipmodule. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Both use the default DataBindingComponent unless one is given. The constructor only copies the
 * views it is handed into final fields, and no data variable exists.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

/**
 * Data-binding base for item_shipmodule: one ship slot, included and bound by
 * FragmentShipScreenBinding. ShipScreen sets every view by hand.
 */
public abstract class ItemShipmoduleBinding extends ViewDataBinding {
  @NonNull
  public final TextView inventoryAmount;

  @NonNull
  public final TextView inventoryCondition;

  @NonNull
  public final TextView inventorySubtype;

  @NonNull
  public final ImageView inventoryimage;

  /**
   * Views arrive in alphabetical field order; ItemShipmoduleBindingImpl must pass its slots in
   * exactly this order.
   */
  protected ItemShipmoduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inventoryAmount, TextView inventoryCondition, TextView inventorySubtype,
      ImageView inventoryimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inventoryAmount = inventoryAmount;
    this.inventoryCondition = inventoryCondition;
    this.inventorySubtype = inventorySubtype;
    this.inventoryimage = inventoryimage;
  }

  @NonNull
  public static ItemShipmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<ItemShipmoduleBinding>inflateInternal(inflater, R.layout.item_shipmodule,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShipmoduleBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the caller adds the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShipmoduleBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent returns null unless a default component was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShipmoduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_shipmodule, or the cast fails.
    return (ItemShipmoduleBinding)bind(component, view, R.layout.item_shipmodule);
  }
}
