/*
 * Finds item_scenario's nine views through a slot table and tracks the scenario variable with two
 * dirty bits. setVariable sends BR.scenario to setScenario, which stores the value, sets bit 0x1,
 * notifies property listeners and asks for a rebind. invalidateAll sets 0x2 instead.
 * executeBindings clears both bits without writing any view.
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
import de.elvevio.android.secretgalaxy.model.Scenario;

/**
 * The scenario variable is only stored; no expressions are bound, so executeBindings writes
 * no view.
 */
public class ItemScenarioBindingImpl extends ItemScenarioBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root (found by its layout tag), so mapBindings is asked for 10 slots.
    sViewsWithIds.put(R.id.my_highscore, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.scenario_image, 3);
    sViewsWithIds.put(R.id.goto_briefing, 4);
    sViewsWithIds.put(R.id.badge_new, 5);
    sViewsWithIds.put(R.id.badge_soon, 6);
    sViewsWithIds.put(R.id.purchase, 7);
    sViewsWithIds.put(R.id.price, 8);
    sViewsWithIds.put(R.id.icu_symbol, 9);
  }

  public ItemScenarioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots are the root at 0 plus the highest id slot, 9 (icu_symbol).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemScenarioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's order: slot 5 (badge_new) first and slot 2
    // (title) last. A wrong index would hand a view to the wrong field or throw
    // ClassCastException.
    super(bindingComponent, root, 0
        , (View) bindings[5]
        , (View) bindings[6]
        , (Button) bindings[4]
        , (ImageView) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[8]
        , (Button) bindings[7]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        );
    // The root is slot 0; its layout tag is cleared before setRootTag stores the binding on it.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns 0x2 rather than ORing it in, so a pending 0x1 is dropped; executeBindings
        // would clear both anyway.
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
    // Any other id returns false and changes nothing, so a caller can tell whether this layout
    // knows the variable.
    if (BR.scenario == variableId) {
      setScenario((Scenario) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setScenario(@Nullable Scenario scenario) {
    this.mScenario = scenario;
    synchronized(this) {
      // The scenario bit is ORed in under the lock: flags of 0x0 become 0x1, and after
      // invalidateAll, 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Listeners for BR.scenario are told of the change before the rebind is requested.
    notifyPropertyChanged(BR.scenario);
    // This only schedules a rebind; no view is touched, since executeBindings never reads
    // mScenario.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // 0x1 and 0x2 are cleared alike, so storing a scenario never changes what the card shows.
        mDirtyFlags = 0;
    }
  }
  // dirty flag: 0x1 scenario, 0x2 invalidateAll
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
