/*
 * Base for the item_passenger binding. It holds eight views as final fields and declares no
 * binding variable. inflate builds the layout and binding through ViewDataBinding.inflateInternal
 * with the default component; bind wraps a view already inflated from that layout. Every view is
 * exposed as a final public field, so callers work on the views directly.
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
 * Data-binding base for item_passenger: one waiting passenger group. WaitingPassengersAdapter sets
 * every view by hand.
 */
public abstract class ItemPassengerBinding extends ViewDataBinding {
  @NonNull
  public final Button embarkButton;

  @NonNull
  public final TextView passengerCount;

  @NonNull
  public final TextView passengerDestination;

  @NonNull
  public final ImageView passengerImage;

  @NonNull
  public final TextView passengerSubtype;

  @NonNull
  public final TextView passengerTicketprice;

  @NonNull
  public final TextView passengerType;

  @NonNull
  public final TextView shipIsTooDirty;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the views arrive
   * already found and cast, in parameter order.
   */
  protected ItemPassengerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button embarkButton, TextView passengerCount, TextView passengerDestination,
      ImageView passengerImage, TextView passengerSubtype, TextView passengerTicketprice,
      TextView passengerType, TextView shipIsTooDirty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.embarkButton = embarkButton;
    this.passengerCount = passengerCount;
    this.passengerDestination = passengerDestination;
    this.passengerImage = passengerImage;
    this.passengerSubtype = passengerSubtype;
    this.passengerTicketprice = passengerTicketprice;
    this.passengerType = passengerType;
    this.shipIsTooDirty = shipIsTooDirty;
  }

  @NonNull
  public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view uses root's layout parameters but is not added to root.
    return ViewDataBinding.<ItemPassengerBinding>inflateInternal(inflater, R.layout.item_passenger,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null root and false: the view is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassengerBinding bind(@NonNull View view) {
    // Uses the app-wide component held by DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPassengerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_passenger, or the cast fails.
    return (ItemPassengerBinding)bind(component, view, R.layout.item_passenger);
  }
}
