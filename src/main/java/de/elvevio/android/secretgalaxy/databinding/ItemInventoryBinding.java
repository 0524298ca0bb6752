/*
 * Base for the item_inventory binding. It holds seven views as final fields and one bindable
 * InventoryEntry, whose setter the concrete class implements. inflate builds the layout and
 * binding through ViewDataBinding.inflateInternal with the default component; bind wraps a view
 * already inflated from that layout. No getter returns the stored entry.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;

/**
 * Data-binding base for item_inventory: one cargo row. The inventoryEntry variable is only stored;
 * InventoryViewHolder sets the views by hand.
 */
public abstract class ItemInventoryBinding extends ViewDataBinding {
  @NonNull
  public final View detailsButton;

  @NonNull
  public final TextView inventoryAmount;

  @NonNull
  public final TextView inventoryCondition;

  @NonNull
  public final TextView inventoryDestination;

  @NonNull
  public final TextView inventorySubtype;

  @NonNull
  public final TextView inventoryType;

  @NonNull
  public final ImageView inventoryimage;

  /**
   * Written only by setInventoryEntry; null until an entry is set.
   */
  @Bindable
  protected InventoryEntry mInventoryEntry;

  /**
   * Views arrive already cast, in parameter order, which is not the slot order used by the
   * subclass.
   */
  protected ItemInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View detailsButton, TextView inventoryAmount, TextView inventoryCondition,
      TextView inventoryDestination, TextView inventorySubtype, TextView inventoryType,
      ImageView inventoryimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsButton = detailsButton;
    this.inventoryAmount = inventoryAmount;
    this.inventoryCondition = inventoryCondition;
    this.inventoryDestination = inventoryDestination;
    this.inventorySubtype = inventorySubtype;
    this.inventoryType = inventoryType;
    this.inventoryimage = inventoryimage;
  }

  /**
   * The implementation stores the entry, marks it dirty, notifies observers and requests a rebind.
   */
  public abstract void setInventoryEntry(@Nullable InventoryEntry inventoryEntry);

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view uses root's layout parameters but is not added to root.
    return ViewDataBinding.<ItemInventoryBinding>inflateInternal(inflater, R.layout.item_inventory,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No root and not attached, so no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventoryBinding bind(@NonNull View view) {
    // Uses the app-wide component held by DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInventoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_inventory, or the cast fails.
    return (ItemInventoryBinding)bind(component, view, R.layout.item_inventory);
  }
}
