/*
 * Base for the item_pack binding. It holds six views as final fields and a bindable
 * PackDescriptor, with an abstract setter and a getter that returns the last stored value. inflate
 * builds the layout and binding through ViewDataBinding.inflateInternal with the default
 * component; bind wraps a view already inflated from that layout.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;
import de.elvevio.android.secretgalaxy.model.PackDescriptor;

/**
 * Data-binding base for item_pack: one shop pack. The packDescriptor variable is only stored and
 * read back on purchase; PackAdapter sets the views by hand.
 */
public abstract class ItemPackBinding extends ViewDataBinding {
  @NonNull
  public final View badgeNew;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView packImage;

  @NonNull
  public final TextView price;

  @NonNull
  public final Button purchase;

  @NonNull
  public final TextView title;

  /**
   * Null until setPackDescriptor is called.
   */
  @Bindable
  protected PackDescriptor mPackDescriptor;

  /**
   * Views arrive already cast, in parameter order, which differs from the subclass's slot order.
   */
  protected ItemPackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View badgeNew, TextView description, ImageView packImage, TextView price, Button purchase,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeNew = badgeNew;
    this.description = description;
    this.packImage = packImage;
    this.price = price;
    this.purchase = purchase;
    this.title = title;
  }

  /**
   * The implementation stores the descriptor, marks it dirty, notifies observers and requests a
   * rebind.
   */
  public abstract void setPackDescriptor(@Nullable PackDescriptor packDescriptor);

  @Nullable
  public PackDescriptor getPackDescriptor() {
    // Returns the value last passed to setPackDescriptor, or null.
    return mPackDescriptor;
  }

  @NonNull
  public static ItemPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view uses root's layout parameters but is not added to root.
    return ViewDataBinding.<ItemPackBinding>inflateInternal(inflater, R.layout.item_pack,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPackBinding inflate(@NonNull LayoutInflater inflater) {
    // No root and not attached, so no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackBinding bind(@NonNull View view) {
    // Uses the app-wide component held by DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_pack, or the cast fails.
    return (ItemPackBinding)bind(component, view, R.layout.item_pack);
  }
}
