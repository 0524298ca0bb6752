/*
 * Declares the binding type for the include_item_detail layout: eight final view fields and static
 * factories that delegate to the data binding library. The library inflates or binds the layout by
 * its id and returns a concrete subclass, which fills these fields through the protected
 * constructor. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(),
 * and the deprecated ones take the component explicitly.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

public abstract class IncludeItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button activateItem;

  @NonNull
  public final Button closeDetails;

  @NonNull
  public final TextView condition;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView inventoryimage;

  @NonNull
  public final LinearLayout itemDetail;

  @NonNull
  public final TextView subtype;

  @NonNull
  public final TextView type;

  /**
   * Protected, so only subclasses build it, supplying views they have already located;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected IncludeItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button activateItem, Button closeDetails, TextView condition, TextView description,
      ImageView inventoryimage, LinearLayout itemDetail, TextView subtype, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateItem = activateItem;
    this.closeDetails = closeDetails;
    this.condition = condition;
    this.description = description;
    this.inventoryimage = inventoryimage;
    this.itemDetail = itemDetail;
    this.subtype = subtype;
    this.type = type;
  }

  @NonNull
  public static IncludeItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.include_item_detail into root according to attachToRoot and
    // returns the matching binding typed as this class.
    return ViewDataBinding.<IncludeItemDetailBinding>inflateInternal(inflater, R.layout.include_item_detail, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<IncludeItemDetailBinding>inflateInternal(inflater, R.layout.include_item_detail, null, false, component);
  }

  @NonNull
  public static IncludeItemDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a ViewDataBinding for the view and layout id, so its result is
    // cast down to this type.
    return (IncludeItemDetailBinding)bind(component, view, R.layout.include_item_detail);
  }
}
