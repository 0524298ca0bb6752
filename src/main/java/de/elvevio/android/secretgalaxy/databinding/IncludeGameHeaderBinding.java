/*
 * Gives typed access to the views of the include_game_header layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up seven required children by id in a fixed order and builds the instance only when every one is
 * found. The first absent child ends the search and raises a NullPointerException naming that id,
 * so a layout edit that drops or renames one of these ids fails here rather than at a later field
 * access.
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

public final class IncludeGameHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final TextView credits;

  @NonNull
  public final TextView ep;

  @NonNull
  public final LinearLayout eventbox;

  @NonNull
  public final TextView round;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView shipCondition;

  /**
   * Private, so every instance comes from bind after each view has been found non-null.
   */
  private IncludeGameHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator circularProgress, @NonNull TextView credits,
      @NonNull TextView ep, @NonNull LinearLayout eventbox, @NonNull TextView round,
      @NonNull TextView score, @NonNull TextView shipCondition) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.credits = credits;
    this.ep = ep;
    this.eventbox = eventbox;
    this.round = round;
    this.score = score;
    this.shipCondition = shipCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached header with no parent; the caller has to add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root, which is what
    // bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.include_game_header, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGameHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was missing;
      // if credits is absent, control leaves the block with id equal to R.id.credits.
      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.credits;
      TextView credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.ep;
      TextView ep = ViewBindings.findChildViewById(rootView, id);
      if (ep == null) {
        break missingId;
      }

      id = R.id.eventbox;
      LinearLayout eventbox = ViewBindings.findChildViewById(rootView, id);
      if (eventbox == null) {
        break missingId;
      }

      id = R.id.round;
      TextView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.ship_condition;
      TextView shipCondition = ViewBindings.findChildViewById(rootView, id);
      if (shipCondition == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new IncludeGameHeaderBinding((LinearLayout) rootView, circularProgress, credits, ep,
          eventbox, round, score, shipCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
