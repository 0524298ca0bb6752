/*
 * Binds the eventbox_text_message layout, whose LinearLayout root holds a caption TextView, an
 * ImageView and a text TextView. inflate and bind form one chain. inflate creates an unattached
 * view tree and attaches it on request. bind then resolves the three ids, returning the binding on
 * success and otherwise throwing with the resource name of the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class EventboxTextMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * bind has already checked each argument for null before this runs.
   */
  private EventboxTextMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventboxTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout attributes are not turned into layout params;
    // callers add getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventboxTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eventbox_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventboxTextMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A view counts as missing when findChildViewById returns null. The break skips the
    // constructor and leaves id set to that view's id.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new EventboxTextMessageBinding((LinearLayout) rootView, caption, image, text);
    }
    // Only reached on a failed lookup. The name from getResources makes the exception point at the
    // layout id rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
