/*
 * Looks up the views of item_inventory by id into numbered slots and passes them to the base
 * class. A long of dirty bits records what changed: setInventoryEntry sets 0x1 and invalidateAll
 * sets 0x2, and each then requests a rebind. executeBindings clears all bits, and
 * hasPendingBindings is true while any remain.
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

import de.elvevio.android.secretgalaxy.BR;
import de.elvevio.android.secretgalaxy.R;
import de.elvevio.android.secretgalaxy.model.InventoryEntry;

/**
 * The inventoryEntry variable is only stored; no expressions are bound, so executeBindings writes
 * no view.
 */
public class ItemInventoryBindingImpl extends ItemInventoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its index in the array that mapBindings fills.
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root (found by its layout tag), so mapBindings is asked for 8 slots.
    sViewsWithIds.put(R.id.inventoryAmount, 1);
    sViewsWithIds.put(R.id.inventoryimage, 2);
    sViewsWithIds.put(R.id.inventory_type, 3);
    sViewsWithIds.put(R.id.inventory_subtype, 4);
    sViewsWithIds.put(R.id.inventory_condition, 5);
    sViewsWithIds.put(R.id.inventory_destination, 6);
    sViewsWithIds.put(R.id.details_button, 7);
  }

  public ItemInventoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // sIncludes is null, so only the root and the seven id-mapped views are collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemInventoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // In base parameter order: the details button from slot 7 comes first and the image from slot
    // 2 last.
    super(bindingComponent, root, 0
        , (View) bindings[7]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (ImageView) bindings[2]
        );
    // The root is slot 0; its layout tag is cleared before setRootTag stores the binding on it.
    root.setTag(null);
    setRootTag(root);
    // The field initializer set every bit before this line; invalidateAll leaves only 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed, so a bit from an earlier setInventoryEntry is replaced.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // BR.inventoryEntry is the only id handled; any other returns false. A value that is not an
    // InventoryEntry throws ClassCastException.
    if (BR.inventoryEntry == variableId) {
      setInventoryEntry((InventoryEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInventoryEntry(@Nullable InventoryEntry inventoryEntry) {
    // Stored before the flag is raised, so the rebind this call requests sees the new entry.
    this.mInventoryEntry = inventoryEntry;
    synchronized(this) {
      // ORed so pending bits are kept: just after construction, 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners registered on this binding that the variable changed.
    notifyPropertyChanged(BR.inventoryEntry);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag: 0x1 inventoryEntry, 0x2 invalidateAll
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
