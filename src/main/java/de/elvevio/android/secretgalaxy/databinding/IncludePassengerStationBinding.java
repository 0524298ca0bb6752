/*
 * Gives field access to the views of include_passenger_station, whose LinearLayout root doubles as
 * the containerPassengerStation field. The inflate overloads inflate the layout and hand its root
 * to bind, which checks six children by id in field order and returns an instance only if each is
 * present. bind does not search for the root; it takes it directly, so rootView and
 * containerPassengerStation always refer to the same view. If a child is absent, bind stops at it
 * and throws a NullPointerException carrying that id's resource name.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class IncludePassengerStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addInfo;

  @NonNull
  public final LinearLayout containerPassengerStation;

  @NonNull
  public final ProgressBar indicator;

  @NonNull
  public final TextView passengerStationDescription;

  @NonNull
  public final TextView passengerStationName;

  @NonNull
  public final TextView shipCondition;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final RecyclerView waitingPassengers;

  /**
   * Only bind constructs this, and it passes rootView twice, once as the root and once as
   * containerPassengerStation.
   */
  private IncludePassengerStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addInfo, @NonNull LinearLayout containerPassengerStation,
      @NonNull ProgressBar indicator, @NonNull TextView passengerStationDescription,
      @NonNull TextView passengerStationName, @NonNull TextView shipCondition,
      @NonNull ImageView shopIcon, @NonNull RecyclerView waitingPassengers) {
    this.rootView = rootView;
    this.addInfo = addInfo;
    this.containerPassengerStation = containerPassengerStation;
    this.indicator = indicator;
    this.passengerStationDescription = passengerStationDescription;
    this.passengerStationName = passengerStationName;
    this.shipCondition = shipCondition;
    this.shopIcon = shopIcon;
    this.waitingPassengers = waitingPassengers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePassengerStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view without a parent; add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePassengerStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attaching happens
    // on the next line when requested.
    View root = inflater.inflate(R.layout.include_passenger_station, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePassengerStationBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // Setting id ahead of each lookup means a break leaves id naming the missing view, for
      // example R.id.indicator if no progress bar is found.
      id = R.id.add_info;
      TextView addInfo = ViewBindings.findChildViewById(rootView, id);
      if (addInfo == null) {
        break missingId;
      }

      // No lookup here: the container is the root cast to LinearLayout, and id is left unchanged
      // because nothing can be missing at this step.
      LinearLayout containerPassengerStation = (LinearLayout) rootView;

      id = R.id.indicator;
      ProgressBar indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.passenger_station_description;
      TextView passengerStationDescription = ViewBindings.findChildViewById(rootView, id);
      if (passengerStationDescription == null) {
        break missingId;
      }

      id = R.id.passenger_station_name;
      TextView passengerStationName = ViewBindings.findChildViewById(rootView, id);
      if (passengerStationName == null) {
        break missingId;
      }

      id = R.id.ship_condition;
      TextView shipCondition = ViewBindings.findChildViewById(rootView, id);
      if (shipCondition == null) {
        break missingId;
      }

      id = R.id.shop_icon;
      ImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.waiting_passengers;
      RecyclerView waitingPassengers = ViewBindings.findChildViewById(rootView, id);
      if (waitingPassengers == null) {
        break missingId;
      }

      // Every child was found; a root of another type would already have failed at the earlier
      // cast.
      return new IncludePassengerStationBinding((LinearLayout) rootView, addInfo,
          containerPassengerStation, indicator, passengerStationDescription, passengerStationName,
          shipCondition, shopIcon, waitingPassengers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
