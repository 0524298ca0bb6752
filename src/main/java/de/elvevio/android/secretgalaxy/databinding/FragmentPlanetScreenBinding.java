/*
 * Binds the planet screen layout to typed view references: the inflate methods build the tree from
 * R.layout.fragment_planet_screen and pass its root to bind, which looks up each required child by
 * ID, wraps included sub-layouts in their own binding classes, and hands everything to the private
 * constructor. Instances come only from inflate or bind, so every field is set once and is final
 * afterwards. A missing view stops bind with a NullPointerException naming the first absent ID in
 * lookup order, and no binding object is returned.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class FragmentPlanetScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five action buttons are separate fields, matched to the IDs action1 to action5 in bind
   * rather than held in an array, so code that loops over them must collect them itself.
   */
  @NonNull
  public final Button action1;

  @NonNull
  public final Button action2;

  @NonNull
  public final Button action3;

  @NonNull
  public final Button action4;

  @NonNull
  public final Button action5;

  /**
   * Holds the included advisor layout's binding rather than its root View, so its children are
   * reached through that object.
   */
  @NonNull
  public final AdvisorBinding advisor;

  @NonNull
  public final TextView cardDescription;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final IncludeGameHeaderBinding gameHeader;

  @NonNull
  public final IncludeGameMenuBinding gameMenu;

  @NonNull
  public final IncludeItemDetailBinding itemDetailWindow;

  @NonNull
  public final Button leave;

  @NonNull
  public final IncludePassengerStationBinding passengerStation;

  @NonNull
  public final ImageView planetImage;

  @NonNull
  public final IncludeShopBinding shop;

  /**
   * Private, so an instance only comes from bind, which passes each argument only after finding
   * it.
   */
  private FragmentPlanetScreenBinding(@NonNull FrameLayout rootView, @NonNull Button action1,
      @NonNull Button action2, @NonNull Button action3, @NonNull Button action4,
      @NonNull Button action5, @NonNull AdvisorBinding advisor,
      @NonNull TextView cardDescription, @NonNull ImageView cardImage,
      @NonNull TextView cardName, @NonNull LinearLayout containerDetail,
      @NonNull IncludeGameHeaderBinding gameHeader, @NonNull IncludeGameMenuBinding gameMenu,
      @NonNull IncludeItemDetailBinding itemDetailWindow, @NonNull Button leave,
      @NonNull IncludePassengerStationBinding passengerStation, @NonNull ImageView planetImage,
      @NonNull IncludeShopBinding shop) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.action3 = action3;
    this.action4 = action4;
    this.action5 = action5;
    this.advisor = advisor;
    this.cardDescription = cardDescription;
    this.cardImage = cardImage;
    this.cardName = cardName;
    this.containerDetail = containerDetail;
    this.gameHeader = gameHeader;
    this.gameMenu = gameMenu;
    this.itemDetailWindow = itemDetailWindow;
    this.leave = leave;
    this.passengerStation = passengerStation;
    this.planetImage = planetImage;
    this.shop = shop;
  }

  /**
   * Narrows the return type from View to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentPlanetScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only takes layout parameters from parent, and the view
    // is added by hand below; passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_planet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanetScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed one, it still holds the missing ID; it is
    // declared outside the block so the error code can read it.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception.
    missingId: {
      id = R.id.action1;
      Button action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      Button action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.action3;
      Button action3 = ViewBindings.findChildViewById(rootView, id);
      if (action3 == null) {
        break missingId;
      }

      id = R.id.action4;
      Button action4 = ViewBindings.findChildViewById(rootView, id);
      if (action4 == null) {
        break missingId;
      }

      id = R.id.action5;
      Button action5 = ViewBindings.findChildViewById(rootView, id);
      if (action5 == null) {
        break missingId;
      }

      id = R.id.advisor;
      View advisor = ViewBindings.findChildViewById(rootView, id);
      if (advisor == null) {
        break missingId;
      }
      // The include's root is found by its include ID and passed to that layout's bind;
      // game_header, game_menu, item_detail_window, passenger_station and shop follow the same
      // pattern.
      AdvisorBinding binding_advisor = AdvisorBinding.bind(advisor);

      id = R.id.card_description;
      TextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.container_detail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.game_header;
      View gameHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameHeader == null) {
        break missingId;
      }
      IncludeGameHeaderBinding binding_gameHeader = IncludeGameHeaderBinding.bind(gameHeader);

      id = R.id.game_menu;
      View gameMenu = ViewBindings.findChildViewById(rootView, id);
      if (gameMenu == null) {
        break missingId;
      }
      IncludeGameMenuBinding binding_gameMenu = IncludeGameMenuBinding.bind(gameMenu);

      id = R.id.item_detail_window;
      View itemDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailWindow == null) {
        break missingId;
      }
      IncludeItemDetailBinding binding_itemDetailWindow = IncludeItemDetailBinding.bind(itemDetailWindow);

      id = R.id.leave;
      Button leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.passenger_station;
      View passengerStation = ViewBindings.findChildViewById(rootView, id);
      if (passengerStation == null) {
        break missingId;
      }
      IncludePassengerStationBinding binding_passengerStation = IncludePassengerStationBinding.bind(passengerStation);

      id = R.id.planet_image;
      ImageView planetImage = ViewBindings.findChildViewById(rootView, id);
      if (planetImage == null) {
        break missingId;
      }

      id = R.id.shop;
      View shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }
      IncludeShopBinding binding_shop = IncludeShopBinding.bind(shop);

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the given
      // root is not a FrameLayout, and that is checked only after all children are found.
      return new FragmentPlanetScreenBinding((FrameLayout) rootView, action1, action2, action3,
          action4, action5, binding_advisor, cardDescription, cardImage, cardName,
          containerDetail, binding_gameHeader, binding_gameMenu, binding_itemDetailWindow, leave,
          binding_passengerStation, planetImage, binding_shop);
    }
    // Turns the numeric ID into its full resource name, so a layout lacking the leave button
    // yields a message ending in id/leave rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
