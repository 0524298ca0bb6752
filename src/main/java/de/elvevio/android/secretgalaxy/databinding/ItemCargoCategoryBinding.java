/*
 * View binding for item_cargo_category. inflate builds the layout and can add it to a parent. bind
 * finds the category TextView under the root and throws a NullPointerException naming the id when
 * it is absent.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

/**
 * Binds one cargo category tab: a LinearLayout holding the category text.
 */
public final class ItemCargoCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  private ItemCargoCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView category) {
    this.rootView = rootView;
    this.category = category;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCargoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first and added by hand, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.item_cargo_category, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCargoCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A found view returns from inside the block; breaking out of it leads to the error path, with
    // id still holding the missing id.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemCargoCategoryBinding((LinearLayout) rootView, category);
    }
    // Turns the id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
