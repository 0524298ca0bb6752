/*
 * Declares the binding type for the item_advantage layout, with eight final view fields including
 * the AdvantageLinLay root container. Instances are never built directly. The static inflate and
 * bind methods hand the layout id to ViewDataBinding, which creates a concrete subclass that
 * passes the located views to the protected constructor. Methods without a component parameter use
 * DataBindingUtil.getDefaultComponent(); the deprecated ones accept the component as an argument.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

public abstract class ItemAdvantageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout AdvantageLinLay;

  @NonNull
  public final TextView advantageCost;

  @NonNull
  public final LinearLayout advantageCostLinlay;

  @NonNull
  public final TextView advantageDescription;

  @NonNull
  public final ImageView advantageImage;

  @NonNull
  public final ImageView advantageInvest;

  @NonNull
  public final ImageView advantageSelected;

  @NonNull
  public final TextView cost;

  /**
   * Stores the views given by the subclass as they are; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected ItemAdvantageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout AdvantageLinLay, TextView advantageCost, LinearLayout advantageCostLinlay,
      TextView advantageDescription, ImageView advantageImage, ImageView advantageInvest,
      ImageView advantageSelected, TextView cost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AdvantageLinLay = AdvantageLinLay;
    this.advantageCost = advantageCost;
    this.advantageCostLinlay = advantageCostLinlay;
    this.advantageDescription = advantageDescription;
    this.advantageImage = advantageImage;
    this.advantageInvest = advantageInvest;
    this.advantageSelected = advantageSelected;
    this.cost = cost;
  }

  @NonNull
  public static ItemAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.item_advantage into root, attaching only if attachToRoot is
    // true, and returns the binding typed as ItemAdvantageBinding.
    return ViewDataBinding.<ItemAdvantageBinding>inflateInternal(inflater, R.layout.item_advantage, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAdvantageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAdvantageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent, so the result is not attached anywhere.
    return ViewDataBinding.<ItemAdvantageBinding>inflateInternal(inflater, R.layout.item_advantage, null, false, component);
  }

  @NonNull
  public static ItemAdvantageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAdvantageBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind yields a ViewDataBinding for this view and layout id; the cast narrows it
    // to this type.
    return (ItemAdvantageBinding)bind(component, view, R.layout.item_advantage);
  }
}
