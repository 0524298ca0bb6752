/*
 * Concrete binding for item_advantage with no bound variables: it finds the views, hands them to
 * ItemAdvantageBinding and tracks a single dirty flag. Construction marks the binding dirty and
 * requests a rebind. executeBindings has no expressions to evaluate and only clears the flag.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

public class ItemAdvantageBindingImpl extends ItemAdvantageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each child id to a slot from 1 to 7; slot 0 holds the root, hence the array size of 8
    // below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.advantage_selected, 1);
    sViewsWithIds.put(R.id.advantage_invest, 2);
    sViewsWithIds.put(R.id.advantage_image, 3);
    sViewsWithIds.put(R.id.advantage_description, 4);
    sViewsWithIds.put(R.id.advantage_cost_linlay, 5);
    sViewsWithIds.put(R.id.cost, 6);
    sViewsWithIds.put(R.id.advantage_cost, 7);
  }

  public ItemAdvantageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemAdvantageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the table: bindings[7] is advantage_cost for advantageCost, bindings[6] is
    // cost, and bindings[0], the root, is AdvantageLinLay.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[4]
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[6]
        );
    // Clears the root's tag before setRootTag records this binding on root.
    this.AdvantageLinLay.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // mDirtyFlags starts with all bits set and invalidateAll sets bit 0, so a rebind is pending
      // until executeBindings stores 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
