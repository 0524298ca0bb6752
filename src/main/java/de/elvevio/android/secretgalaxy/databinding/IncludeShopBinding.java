/*
 * Exposes the views of the include_shop layout as final fields: the buy and sell buttons, the item
 * list and the header texts. The inflate overloads inflate the layout without attaching and
 * delegate to bind. bind fetches seven children by id in a fixed order and casts the LinearLayout
 * root for both rootView and containerShop, so both fields hold one view. bind returns an instance
 * only when every child is present; otherwise it throws a NullPointerException naming the first id
 * not found.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class IncludeShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addInfo;

  @NonNull
  public final Button buy;

  @NonNull
  public final LinearLayout containerShop;

  @NonNull
  public final ProgressBar indicator;

  @NonNull
  public final Button sell;

  @NonNull
  public final TextView shopDescription;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final RecyclerView shopitems;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private IncludeShopBinding(@NonNull LinearLayout rootView, @NonNull TextView addInfo,
      @NonNull Button buy, @NonNull LinearLayout containerShop, @NonNull ProgressBar indicator,
      @NonNull Button sell, @NonNull TextView shopDescription, @NonNull ImageView shopIcon,
      @NonNull TextView shopName, @NonNull RecyclerView shopitems) {
    this.rootView = rootView;
    this.addInfo = addInfo;
    this.buy = buy;
    this.containerShop = containerShop;
    this.indicator = indicator;
    this.sell = sell;
    this.shopDescription = shopDescription;
    this.shopIcon = shopIcon;
    this.shopName = shopName;
    this.shopitems = shopitems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached separately so that the value given to bind is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.include_shop, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeShopBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // Each step records its id before looking it up; after a break, the code below the block
      // reports that id.
      id = R.id.add_info;
      TextView addInfo = ViewBindings.findChildViewById(rootView, id);
      if (addInfo == null) {
        break missingId;
      }

      id = R.id.buy;
      Button buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      // containerShop is the root itself; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout containerShop = (LinearLayout) rootView;

      id = R.id.indicator;
      ProgressBar indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.sell;
      Button sell = ViewBindings.findChildViewById(rootView, id);
      if (sell == null) {
        break missingId;
      }

      id = R.id.shop_description;
      TextView shopDescription = ViewBindings.findChildViewById(rootView, id);
      if (shopDescription == null) {
        break missingId;
      }

      id = R.id.shop_icon;
      ImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.shopitems;
      RecyclerView shopitems = ViewBindings.findChildViewById(rootView, id);
      if (shopitems == null) {
        break missingId;
      }

      return new IncludeShopBinding((LinearLayout) rootView, addInfo, buy, containerShop, indicator,
          sell, shopDescription, shopIcon, shopName, shopitems);
    }
    // The message carries the resource name for the id, so a layout without the shopitems list
    // fails with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
