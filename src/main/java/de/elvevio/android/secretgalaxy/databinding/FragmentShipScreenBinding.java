/*
 * Holds typed references to the views of the ship screen layout so that screen code reads fields
 * instead of repeating id lookups. The inflate overloads inflate R.layout.fragment_ship_screen,
 * attach it if asked, and pass the root to bind. bind can also be called on its own with a root
 * that was inflated elsewhere. bind resolves each id in a fixed order and wraps included
 * sub-layouts in their own binding classes. It then either builds the instance through the private
 * constructor or throws, naming the first id it could not find; every field is final after that.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.gameengine.GameTextureView;
import de.elvevio.android.gameengine.ZoomLayout;
import de.elvevio.android.secretgalaxy.R;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

/**
 * Instances come only from bind, because the constructor is private, and each instance holds the
 * exact view objects found in the one tree it was bound from.
 */
public final class FragmentShipScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy ViewBinding; the cast in bind requires the
   * layout root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final TextView driveTitle;

  @NonNull
  public final TextView equpimentTitle;

  /**
   * Nested binding for the included header; views inside it are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final IncludeGameHeaderBinding gameHeader;

  @NonNull
  public final IncludeGameMenuBinding gameMenu;

  /**
   * First of ten fields of type ItemShipmoduleBinding: itemContainer1 to 5, itemDrive,
   * itemEquipment1 to 3 and itemPassengers. Each wraps its own instance of the same included
   * layout, so one helper that takes ItemShipmoduleBinding can serve all ten.
   */
  @NonNull
  public final ItemShipmoduleBinding itemContainer1;

  @NonNull
  public final ItemShipmoduleBinding itemContainer2;

  @NonNull
  public final ItemShipmoduleBinding itemContainer3;

  @NonNull
  public final ItemShipmoduleBinding itemContainer4;

  @NonNull
  public final ItemShipmoduleBinding itemContainer5;

  /**
   * Nested binding for the included item detail sub-layout, which has a different type from the
   * ten module item bindings.
   */
  @NonNull
  public final IncludeItemDetailBinding itemDetailWindow;

  @NonNull
  public final ItemShipmoduleBinding itemDrive;

  @NonNull
  public final ItemShipmoduleBinding itemEquipment1;

  @NonNull
  public final ItemShipmoduleBinding itemEquipment2;

  @NonNull
  public final ItemShipmoduleBinding itemEquipment3;

  @NonNull
  public final ItemShipmoduleBinding itemPassengers;

  @NonNull
  public final TextView passengersTitle;

  @NonNull
  public final ModelSurfaceView ship3d;

  @NonNull
  public final ImageView shipImage;

  @NonNull
  public final TextView shipInfo;

  @NonNull
  public final TextView shipName;

  /**
   * First of ten FrameLayout slot fields; this class only holds them and creates no link between a
   * slot and any item binding.
   */
  @NonNull
  public final FrameLayout slotContainer1;

  @NonNull
  public final FrameLayout slotContainer2;

  @NonNull
  public final FrameLayout slotContainer3;

  @NonNull
  public final FrameLayout slotContainer4;

  @NonNull
  public final FrameLayout slotContainer5;

  @NonNull
  public final FrameLayout slotDrive;

  @NonNull
  public final FrameLayout slotEqupiment1;

  @NonNull
  public final FrameLayout slotEqupiment2;

  @NonNull
  public final FrameLayout slotEqupiment3;

  @NonNull
  public final FrameLayout slotPassengerSeats;

  /**
   * Held with its own class type so callers need no cast; this class calls no method on it.
   */
  @NonNull
  public final GameTextureView textureView;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Only stores its arguments. No null checks run here because bind calls this only after every
   * lookup has returned a view.
   */
  private FragmentShipScreenBinding(@NonNull FrameLayout rootView, @NonNull TextView containerTitle,
      @NonNull TextView driveTitle, @NonNull TextView equpimentTitle,
      @NonNull IncludeGameHeaderBinding gameHeader, @NonNull IncludeGameMenuBinding gameMenu,
      @NonNull ItemShipmoduleBinding itemContainer1, @NonNull ItemShipmoduleBinding itemContainer2,
      @NonNull ItemShipmoduleBinding itemContainer3, @NonNull ItemShipmoduleBinding itemContainer4,
      @NonNull ItemShipmoduleBinding itemContainer5,
      @NonNull IncludeItemDetailBinding itemDetailWindow, @NonNull ItemShipmoduleBinding itemDrive,
      @NonNull ItemShipmoduleBinding itemEquipment1, @NonNull ItemShipmoduleBinding itemEquipment2,
      @NonNull ItemShipmoduleBinding itemEquipment3, @NonNull ItemShipmoduleBinding itemPassengers,
      @NonNull TextView passengersTitle, @NonNull ModelSurfaceView ship3d,
      @NonNull ImageView shipImage, @NonNull TextView shipInfo, @NonNull TextView shipName,
      @NonNull FrameLayout slotContainer1, @NonNull FrameLayout slotContainer2,
      @NonNull FrameLayout slotContainer3, @NonNull FrameLayout slotContainer4,
      @NonNull FrameLayout slotContainer5, @NonNull FrameLayout slotDrive,
      @NonNull FrameLayout slotEqupiment1, @NonNull FrameLayout slotEqupiment2,
      @NonNull FrameLayout slotEqupiment3, @NonNull FrameLayout slotPassengerSeats,
      @NonNull GameTextureView textureView, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.containerTitle = containerTitle;
    this.driveTitle = driveTitle;
    this.equpimentTitle = equpimentTitle;
    this.gameHeader = gameHeader;
    this.gameMenu = gameMenu;
    this.itemContainer1 = itemContainer1;
    this.itemContainer2 = itemContainer2;
    this.itemContainer3 = itemContainer3;
    this.itemContainer4 = itemContainer4;
    this.itemContainer5 = itemContainer5;
    this.itemDetailWindow = itemDetailWindow;
    this.itemDrive = itemDrive;
    this.itemEquipment1 = itemEquipment1;
    this.itemEquipment2 = itemEquipment2;
    this.itemEquipment3 = itemEquipment3;
    this.itemPassengers = itemPassengers;
    this.passengersTitle = passengersTitle;
    this.ship3d = ship3d;
    this.shipImage = shipImage;
    this.shipInfo = shipInfo;
    this.shipName = shipName;
    this.slotContainer1 = slotContainer1;
    this.slotContainer2 = slotContainer2;
    this.slotContainer3 = slotContainer3;
    this.slotContainer4 = slotContainer4;
    this.slotContainer5 = slotContainer5;
    this.slotDrive = slotDrive;
    this.slotEqupiment1 = slotEqupiment1;
    this.slotEqupiment2 = slotEqupiment2;
    this.slotEqupiment3 = slotEqupiment3;
    this.slotPassengerSeats = slotPassengerSeats;
    this.textureView = textureView;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout object that was given to bind, so the owner can place it or
    // return it as the screen's view.
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated detached and no parent is available
   * to build its layout params.
   */
  @NonNull
  public static FragmentShipScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShipScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the parent still
    // shapes the root's layout params while addView below does the attaching. With true, inflate
    // would return the parent instead of the layout root, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_ship_screen, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source and uses the view objects found inside it. The root must be a
   * FrameLayout that contains every id looked up below.
   */
  @NonNull
  public static FragmentShipScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block gives every failed lookup one shared error path. Because id is reassigned
    // just before each lookup, at a break it holds the id that failed.
    missingId: {
      id = R.id.container_title;
      // The lookup order decides which id is reported. If container_title and ship_name were both
      // missing, the break here fires first and only container_title is named.
      TextView containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.drive_title;
      TextView driveTitle = ViewBindings.findChildViewById(rootView, id);
      if (driveTitle == null) {
        break missingId;
      }

      id = R.id.equpiment_title;
      TextView equpimentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equpimentTitle == null) {
        break missingId;
      }

      id = R.id.game_header;
      // Included layouts are fetched as a plain View and then wrapped. The nested bind runs at
      // once and can throw its own missing-view error before any later id of this screen is
      // checked.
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

      id = R.id.item_container1;
      View itemContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer1 == null) {
        break missingId;
      }
      // The five container items are checked in index order, so if item_container2 and
      // item_container4 are both missing, item_container2 is the one reported.
      ItemShipmoduleBinding binding_itemContainer1 = ItemShipmoduleBinding.bind(itemContainer1);

      id = R.id.item_container2;
      View itemContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer2 == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemContainer2 = ItemShipmoduleBinding.bind(itemContainer2);

      id = R.id.item_container3;
      View itemContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer3 == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemContainer3 = ItemShipmoduleBinding.bind(itemContainer3);

      id = R.id.item_container4;
      View itemContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer4 == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemContainer4 = ItemShipmoduleBinding.bind(itemContainer4);

      id = R.id.item_container5;
      View itemContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer5 == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemContainer5 = ItemShipmoduleBinding.bind(itemContainer5);

      id = R.id.item_detail_window;
      View itemDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailWindow == null) {
        break missingId;
      }
      IncludeItemDetailBinding binding_itemDetailWindow = IncludeItemDetailBinding.bind(itemDetailWindow);

      id = R.id.item_drive;
      View itemDrive = ViewBindings.findChildViewById(rootView, id);
      if (itemDrive == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemDrive = ItemShipmoduleBinding.bind(itemDrive);

      id = R.id.item_equipment1;
      View itemEquipment1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEquipment1 == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemEquipment1 = ItemShipmoduleBinding.bind(itemEquipment1);

      id = R.id.item_equipment2;
      View itemEquipment2 = ViewBindings.findChildViewById(rootView, id);
      if (itemEquipment2 == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemEquipment2 = ItemShipmoduleBinding.bind(itemEquipment2);

      id = R.id.item_equipment3;
      View itemEquipment3 = ViewBindings.findChildViewById(rootView, id);
      if (itemEquipment3 == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemEquipment3 = ItemShipmoduleBinding.bind(itemEquipment3);

      id = R.id.item_passengers;
      View itemPassengers = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengers == null) {
        break missingId;
      }
      ItemShipmoduleBinding binding_itemPassengers = ItemShipmoduleBinding.bind(itemPassengers);

      id = R.id.passengers_title;
      TextView passengersTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengersTitle == null) {
        break missingId;
      }

      id = R.id.ship_3d;
      // findChildViewById is generic, so the type check happens at this assignment. A view of
      // another class under ship_3d throws ClassCastException here rather than the missing-view
      // error.
      ModelSurfaceView ship3d = ViewBindings.findChildViewById(rootView, id);
      if (ship3d == null) {
        break missingId;
      }

      id = R.id.ship_image;
      ImageView shipImage = ViewBindings.findChildViewById(rootView, id);
      if (shipImage == null) {
        break missingId;
      }

      id = R.id.ship_info;
      TextView shipInfo = ViewBindings.findChildViewById(rootView, id);
      if (shipInfo == null) {
        break missingId;
      }

      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      id = R.id.slot_container1;
      FrameLayout slotContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (slotContainer1 == null) {
        break missingId;
      }

      id = R.id.slot_container2;
      FrameLayout slotContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (slotContainer2 == null) {
        break missingId;
      }

      id = R.id.slot_container3;
      FrameLayout slotContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (slotContainer3 == null) {
        break missingId;
      }

      id = R.id.slot_container4;
      FrameLayout slotContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (slotContainer4 == null) {
        break missingId;
      }

      id = R.id.slot_container5;
      FrameLayout slotContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (slotContainer5 == null) {
        break missingId;
      }

      id = R.id.slot_drive;
      FrameLayout slotDrive = ViewBindings.findChildViewById(rootView, id);
      if (slotDrive == null) {
        break missingId;
      }

      id = R.id.slot_equpiment1;
      FrameLayout slotEqupiment1 = ViewBindings.findChildViewById(rootView, id);
      if (slotEqupiment1 == null) {
        break missingId;
      }

      id = R.id.slot_equpiment2;
      FrameLayout slotEqupiment2 = ViewBindings.findChildViewById(rootView, id);
      if (slotEqupiment2 == null) {
        break missingId;
      }

      id = R.id.slot_equpiment3;
      FrameLayout slotEqupiment3 = ViewBindings.findChildViewById(rootView, id);
      if (slotEqupiment3 == null) {
        break missingId;
      }

      id = R.id.slot_passenger_seats;
      FrameLayout slotPassengerSeats = ViewBindings.findChildViewById(rootView, id);
      if (slotPassengerSeats == null) {
        break missingId;
      }

      id = R.id.textureView;
      GameTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded. The FrameLayout cast throws
      // ClassCastException if the layout root is another ViewGroup type.
      return new FragmentShipScreenBinding((FrameLayout) rootView, containerTitle, driveTitle,
          equpimentTitle, binding_gameHeader, binding_gameMenu, binding_itemContainer1,
          binding_itemContainer2, binding_itemContainer3, binding_itemContainer4,
          binding_itemContainer5, binding_itemDetailWindow, binding_itemDrive,
          binding_itemEquipment1, binding_itemEquipment2, binding_itemEquipment3,
          binding_itemPassengers, passengersTitle, ship3d, shipImage, shipInfo, shipName,
          slotContainer1, slotContainer2, slotContainer3, slotContainer4, slotContainer5, slotDrive,
          slotEqupiment1, slotEqupiment2, slotEqupiment3, slotPassengerSeats, textureView,
          zoomLayout);
    }
    // getResourceName turns the numeric id into its full resource name, made of package, type and
    // entry, so the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so code that catches
    // failures from bind must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
