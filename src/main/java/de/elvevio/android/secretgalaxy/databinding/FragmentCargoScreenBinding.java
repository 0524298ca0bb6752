/*
 * Binds the fragment_cargo_screen layout. bind finds nine children of the root by id, turns three
 * of them (game_header, game_menu, item_detail_window) into nested bindings, and passes the rest
 * through as typed views. The inflate overloads create the view tree and hand it to bind, and the
 * private constructor only stores the results. Nested bindings are exposed as their binding types,
 * so their inner views are reached through those objects rather than through this class.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.gameengine.GameTextureView;
import de.elvevio.android.gameengine.ZoomLayout;
import de.elvevio.android.secretgalaxy.R;

public final class FragmentCargoScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeGameHeaderBinding gameHeader;

  @NonNull
  public final IncludeGameMenuBinding gameMenu;

  @NonNull
  public final ProgressBar indicator;

  @NonNull
  public final IncludeItemDetailBinding itemDetailWindow;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvInventory;

  @NonNull
  public final TextView storageIndicator;

  /**
   * textureView and zoomLayout use classes from de.elvevio.android.gameengine, not platform
   * widgets. The ZoomLayout here is that package's class.
   */
  @NonNull
  public final GameTextureView textureView;

  @NonNull
  public final ZoomLayout zoomLayout;

  private FragmentCargoScreenBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeGameHeaderBinding gameHeader, @NonNull IncludeGameMenuBinding gameMenu,
      @NonNull ProgressBar indicator, @NonNull IncludeItemDetailBinding itemDetailWindow,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvInventory,
      @NonNull TextView storageIndicator, @NonNull GameTextureView textureView,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.gameHeader = gameHeader;
    this.gameMenu = gameMenu;
    this.indicator = indicator;
    this.itemDetailWindow = itemDetailWindow;
    this.rvCategories = rvCategories;
    this.rvInventory = rvInventory;
    this.storageIndicator = storageIndicator;
    this.textureView = textureView;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCargoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the briefing binding, the root is inflated detached and added by hand only when
   * attachToParent is true. parent must then be non-null, or addView throws.
   */
  @NonNull
  public static FragmentCargoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cargo_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCargoScreenBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Each include is bound as soon as its view is found, before the next id is tried. If a nested
    // bind throws, the later lookups never run, and the error comes from that nested call instead
    // of from this method's missing-id message.
    missingId: {
      id = R.id.game_header;
      // Looked up as a plain View because only the nested binding built from it is stored. This
      // raw View gets no field of its own.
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

      id = R.id.indicator;
      ProgressBar indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.item_detail_window;
      View itemDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailWindow == null) {
        break missingId;
      }
      IncludeItemDetailBinding binding_itemDetailWindow = IncludeItemDetailBinding.bind(itemDetailWindow);

      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_inventory;
      RecyclerView rvInventory = ViewBindings.findChildViewById(rootView, id);
      if (rvInventory == null) {
        break missingId;
      }

      // The ids here mix snake_case and camelCase (storageIndicator, textureView, zoomLayout).
      // Each lookup must use the exact R.id name from the layout.
      id = R.id.storageIndicator;
      TextView storageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (storageIndicator == null) {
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

      // Argument order must match the constructor's parameter order. The three include positions
      // take the nested bindings, not the raw views.
      return new FragmentCargoScreenBinding((FrameLayout) rootView, binding_gameHeader,
          binding_gameMenu, indicator, binding_itemDetailWindow, rvCategories, rvInventory,
          storageIndicator, textureView, zoomLayout);
    }
    // Reached only through break, with id still set to the lookup that failed. For example, id is
    // R.id.rv_inventory when every earlier view was found but that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
