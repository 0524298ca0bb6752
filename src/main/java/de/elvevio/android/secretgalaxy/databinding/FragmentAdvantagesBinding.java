/*
 * Binds the fragment_advantages layout: a FrameLayout root with a RecyclerView list, back and
 * title TextViews, and two included layouts for the game header and game menu. The two included
 * layouts are exposed as nested bindings. inflate creates the layout and calls bind. bind looks up
 * each id in order, wraps each included root view in its own binding class, and either returns the
 * finished binding or throws for the first id not found.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class FragmentAdvantagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView advantagesList;

  @NonNull
  public final TextView back;

  /**
   * Nested binding for the included game header, giving access to its views through this object.
   */
  @NonNull
  public final IncludeGameHeaderBinding gameHeader;

  @NonNull
  public final IncludeGameMenuBinding gameMenu;

  @NonNull
  public final TextView title;

  private FragmentAdvantagesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView advantagesList, @NonNull TextView back,
      @NonNull IncludeGameHeaderBinding gameHeader, @NonNull IncludeGameMenuBinding gameMenu,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.advantagesList = advantagesList;
    this.back = back;
    this.gameHeader = gameHeader;
    this.gameMenu = gameMenu;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvantagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvantagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is this layout's FrameLayout and not parent.
    // Attachment, if asked for, is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_advantages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvantagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ids are checked in the order advantages_list, back, game_header, game_menu, title. The first
    // missing one stops the search and is the one reported.
    missingId: {
      id = R.id.advantages_list;
      RecyclerView advantagesList = ViewBindings.findChildViewById(rootView, id);
      if (advantagesList == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.game_header;
      // The header is found as a plain View and passed to IncludeGameHeaderBinding.bind, which
      // builds the nested binding from it. This happens before game_menu is searched.
      View gameHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameHeader == null) {
        break missingId;
      }
      IncludeGameHeaderBinding binding_gameHeader = IncludeGameHeaderBinding.bind(gameHeader);

      id = R.id.game_menu;
      // The menu include follows the same pattern; a missing include breaks out just like a
      // missing plain view.
      View gameMenu = ViewBindings.findChildViewById(rootView, id);
      if (gameMenu == null) {
        break missingId;
      }
      IncludeGameMenuBinding binding_gameMenu = IncludeGameMenuBinding.bind(gameMenu);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be one.
      return new FragmentAdvantagesBinding((FrameLayout) rootView, advantagesList, back,
          binding_gameHeader, binding_gameMenu, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
