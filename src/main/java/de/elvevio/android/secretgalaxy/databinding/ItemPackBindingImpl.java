/*
 * Looks up the views of item_pack by id into numbered slots and passes them to the base class.
 * Dirty bits record changes: setPackDescriptor sets 0x1 and invalidateAll sets 0x2, and each
 * requests a rebind. executeBindings clears all bits, and hasPendingBindings is true while any
 * remain.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.BR;
import de.elvevio.android.secretgalaxy.R;
import de.elvevio.android.secretgalaxy.model.PackDescriptor;

/**
 * The packDescriptor variable is only stored; no expressions are bound, so executeBindings writes
 * no view.
 */
public class ItemPackBindingImpl extends ItemPackBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its index in the array that mapBindings fills.
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root (found by its layout tag), so mapBindings is asked for 7 slots.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.description, 2);
    sViewsWithIds.put(R.id.pack_image, 3);
    sViewsWithIds.put(R.id.price, 4);
    sViewsWithIds.put(R.id.badge_new, 5);
    sViewsWithIds.put(R.id.purchase, 6);
  }

  public ItemPackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // sIncludes is null, so only the root and the six id-mapped views are collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemPackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // In base parameter order: the badge from slot 5 comes first and the title from slot 1 last.
    super(bindingComponent, root, 0
        , (View) bindings[5]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (Button) bindings[6]
        , (TextView) bindings[1]
        );
    // The root is slot 0; its layout tag is cleared before setRootTag stores the binding on it.
    root.setTag(null);
    setRootTag(root);
    // After the field initializer set every bit, this leaves only 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed, so a bit from an earlier setPackDescriptor is replaced.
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
    // BR.packDescriptor is the only id handled; any other returns false. A value of the wrong type
    // throws ClassCastException.
    if (BR.packDescriptor == variableId) {
      setPackDescriptor((PackDescriptor) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPackDescriptor(@Nullable PackDescriptor packDescriptor) {
    // Stored before the flag is raised, so the rebind this call requests sees the new descriptor.
    this.mPackDescriptor = packDescriptor;
    synchronized(this) {
      // ORed so pending bits are kept: just after construction, 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners registered on this binding that the variable changed.
    notifyPropertyChanged(BR.packDescriptor);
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
  // dirty flag: 0x1 packDescriptor, 0x2 invalidateAll
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
