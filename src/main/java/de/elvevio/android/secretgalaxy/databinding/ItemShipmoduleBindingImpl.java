/*
 * Finds item_shipmodule's four views by id and hands them to the base class, with no data bound.
 * The static table maps each id to a slot, and mapBindings fills a five-slot array from the
 * inflated tree. The private constructor casts the slots, stores this binding on the root and
 * calls invalidateAll. A single dirty flag is set there and cleared by executeBindings, which
 * writes no view.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

public class ItemShipmoduleBindingImpl extends ItemShipmoduleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root (found by its layout tag), so mapBindings is asked for 5 slots.
    sViewsWithIds.put(R.id.inventory_subtype, 1);
    sViewsWithIds.put(R.id.inventoryAmount, 2);
    sViewsWithIds.put(R.id.inventoryimage, 3);
    sViewsWithIds.put(R.id.inventory_condition, 4);
  }

  public ItemShipmoduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots are the root at 0 plus id slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemShipmoduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the base constructor's order: slot 2 (inventoryAmount) first, then 4, 1 and 3
    // for condition, subtype and image.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (ImageView) bindings[3]
        );
    // The root is slot 0; its layout tag is cleared before setRootTag stores the binding on it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One flag is enough because there is no variable to track separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable exists, so nothing is stored and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the flag is cleared, so hasPendingBindings turns false after the first pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
