/*
 * Binds the fragment_galaxy_map layout. bind finds eleven children of the root by id, wraps three
 * of them in nested bindings (AdvisorBinding, IncludeGameHeaderBinding, IncludeGameMenuBinding)
 * and keeps the rest as typed views. Both inflate overloads lead to bind, and the private
 * constructor only stores what bind found. Each instance is tied to one view tree and exposes it
 * only through these final fields and getRoot.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.zoom.ZoomLayout;

import de.elvevio.android.gameengine.GameTextureView;
import de.elvevio.android.secretgalaxy.R;

public final class FragmentGalaxyMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdvisorBinding advisor;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final IncludeGameHeaderBinding gameHeader;

  @NonNull
  public final IncludeGameMenuBinding gameMenu;

  @NonNull
  public final Button gotoSector;

  @NonNull
  public final Button landHere;

  @NonNull
  public final Button searchHere;

  @NonNull
  public final TextView sectorDetail;

  @NonNull
  public final TextView sectorName;

  @NonNull
  public final GameTextureView textureView;

  /**
   * This is com.otaliastudios.zoom.ZoomLayout, not the engine class with the same simple name that
   * the cargo binding uses. The two zoomLayout fields are therefore different types.
   */
  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Takes nested bindings in the include positions. Nothing is checked here, since bind has
   * already rejected any missing view.
   */
  private FragmentGalaxyMapBinding(@NonNull FrameLayout rootView, @NonNull AdvisorBinding advisor,
      @NonNull LinearLayout containerDetail, @NonNull IncludeGameHeaderBinding gameHeader,
      @NonNull IncludeGameMenuBinding gameMenu, @NonNull Button gotoSector,
      @NonNull Button landHere, @NonNull Button searchHere, @NonNull TextView sectorDetail,
      @NonNull TextView sectorName, @NonNull GameTextureView textureView,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.advisor = advisor;
    this.containerDetail = containerDetail;
    this.gameHeader = gameHeader;
    this.gameMenu = gameMenu;
    this.gotoSector = gotoSector;
    this.landHere = landHere;
    this.searchHere = searchHere;
    this.sectorDetail = sectorDetail;
    this.sectorName = sectorName;
    this.textureView = textureView;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalaxyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalaxyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_galaxy_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalaxyMapBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // The advisor include is looked up and bound first. If AdvisorBinding.bind throws, none of the
    // later views are searched.
    missingId: {
      id = R.id.advisor;
      View advisor = ViewBindings.findChildViewById(rootView, id);
      if (advisor == null) {
        break missingId;
      }
      AdvisorBinding binding_advisor = AdvisorBinding.bind(advisor);

      // From here on, each lookup runs only after every earlier one succeeded. id is overwritten
      // just before each search.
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

      id = R.id.goto_sector;
      Button gotoSector = ViewBindings.findChildViewById(rootView, id);
      if (gotoSector == null) {
        break missingId;
      }

      id = R.id.land_here;
      Button landHere = ViewBindings.findChildViewById(rootView, id);
      if (landHere == null) {
        break missingId;
      }

      id = R.id.search_here;
      Button searchHere = ViewBindings.findChildViewById(rootView, id);
      if (searchHere == null) {
        break missingId;
      }

      id = R.id.sector_detail;
      TextView sectorDetail = ViewBindings.findChildViewById(rootView, id);
      if (sectorDetail == null) {
        break missingId;
      }

      id = R.id.sector_name;
      TextView sectorName = ViewBindings.findChildViewById(rootView, id);
      if (sectorName == null) {
        break missingId;
      }

      // textureView and zoomLayout use the same R.id constants as the cargo layout. Each binding
      // searches for them only under its own rootView.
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

      // Argument order must match the constructor's parameters. binding_advisor,
      // binding_gameHeader and binding_gameMenu fill the include positions.
      return new FragmentGalaxyMapBinding((FrameLayout) rootView, binding_advisor, containerDetail,
          binding_gameHeader, binding_gameMenu, gotoSector, landHere, searchHere, sectorDetail,
          sectorName, textureView, zoomLayout);
    }
    // Reached only through break. For example, id is R.id.sector_name when every earlier view was
    // found but that one was not, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
