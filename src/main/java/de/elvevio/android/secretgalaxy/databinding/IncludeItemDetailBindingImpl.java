/*
 * Concrete binding for include_item_detail that only locates views and keeps a dirty flag, since
 * it declares no variables or expressions. The constructor maps the layout's views into an
 * eight-slot array, passes them to the parent constructor and marks everything dirty.
 * executeBindings then just clears the flag.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

public class IncludeItemDetailBindingImpl extends IncludeItemDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers for each child id; slot 0 is left for the root, so the array passed on has
    // eight entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.inventoryimage, 1);
    sViewsWithIds.put(R.id.type, 2);
    sViewsWithIds.put(R.id.subtype, 3);
    sViewsWithIds.put(R.id.description, 4);
    sViewsWithIds.put(R.id.condition, 5);
    sViewsWithIds.put(R.id.activate_item, 6);
    sViewsWithIds.put(R.id.close_details, 7);
  }

  public IncludeItemDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private IncludeItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are taken by slot, following the table above: bindings[6] is activate_item for
    // activateItem, and bindings[0], the root, becomes itemDetail.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (Button) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.itemDetail.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0 makes hasPendingBindings return true until executeBindings runs.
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
    // No variables exist, so any id and value are ignored and true is returned.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
