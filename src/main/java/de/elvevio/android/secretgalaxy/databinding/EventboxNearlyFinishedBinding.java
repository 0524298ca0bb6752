/*
 * Binds the eventbox_nearly_finished layout, a LinearLayout with a CircularProgressIndicator from
 * an external library and a message TextView. The static inflate methods feed the inflated root
 * into bind, and bind can also be used on a view inflated elsewhere. In both cases it fills the
 * binding only when both children exist, and otherwise throws with the name of the missing one.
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

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import de.elvevio.android.secretgalaxy.R;

public final class EventboxNearlyFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This third-party progress view's type must match the layout element, or the assignment from
   * findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final TextView message;

  private EventboxNearlyFinishedBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator circularProgress, @NonNull TextView message) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventboxNearlyFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventboxNearlyFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eventbox_nearly_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventboxNearlyFinishedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // circular_progress is checked before message, so a layout missing both reports
    // circular_progress.
    missingId: {
      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new EventboxNearlyFinishedBinding((LinearLayout) rootView, circularProgress, message);
    }
    // Turns the int id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
