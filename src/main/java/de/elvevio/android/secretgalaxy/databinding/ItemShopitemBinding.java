/*
 * Declares the eleven views of a shop row and the static ways to get a binding for item_shopitem:
 * six text views, four buy and sell buttons and an image. The constructor, called by
 * ItemShopitemBindingImpl, copies the views found there into final fields, so they stay fixed for
 * the life of the binding. inflate creates the layout through ViewDataBinding.inflateInternal, and
 * bind wraps a view that is already inflated. Both use the default DataBindingComponent unless
 * given one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

/**
 * Data-binding base for item_shopitem: one shop offer. ShopItemAdapter sets every view by hand.
 */
public abstract class ItemShopitemBinding extends ViewDataBinding {
  @NonNull
  public final TextView available;

  @NonNull
  public final TextView bestprice;

  @NonNull
  public final Button buy1;

  @NonNull
  public final Button buy10;

  @NonNull
  public final TextView having;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final Button sell1;

  @NonNull
  public final Button sellX;

  @NonNull
  public final TextView subtype;

  @NonNull
  public final TextView type;

  /**
   * Views arrive in alphabetical field order, from available to type. ItemShopitemBindingImpl must
   * pass its slots in exactly this order, or views land in the wrong fields.
   */
  protected ItemShopitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView available, TextView bestprice, Button buy1, Button buy10, TextView having,
      ImageView image, TextView price, Button sell1, Button sellX, TextView subtype,
      TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.available = available;
    this.bestprice = bestprice;
    this.buy1 = buy1;
    this.buy10 = buy10;
    this.having = having;
    this.image = image;
    this.price = price;
    this.sell1 = sell1;
    this.sellX = sellX;
    this.subtype = subtype;
    this.type = type;
  }

  @NonNull
  public static ItemShopitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<ItemShopitemBinding>inflateInternal(inflater, R.layout.item_shopitem,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShopitemBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the caller adds the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopitemBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent returns null unless a default component was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemShopitemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_shopitem, or the cast fails.
    return (ItemShopitemBinding)bind(component, view, R.layout.item_shopitem);
  }
}
