/*
 * Binds the advisor layout: a LinearLayout root holding advice text, a ModelSurfaceView, a content
 * container, a got-it button and two image views. Either inflate overload creates the layout and
 * hands its root to bind. bind looks up the six views in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException with that view's resource name. As a result, a
 * returned binding never has a null field.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

public final class AdvisorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advice;

  @NonNull
  public final ModelSurfaceView advisor3d;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button gotIt;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageSmall;

  /**
   * Private so that instances only come from bind, after every lookup has succeeded.
   */
  private AdvisorBinding(@NonNull LinearLayout rootView, @NonNull TextView advice,
      @NonNull ModelSurfaceView advisor3d, @NonNull LinearLayout content, @NonNull Button gotIt,
      @NonNull ImageView image, @NonNull ImageView imageSmall) {
    this.rootView = rootView;
    this.advice = advice;
    this.advisor3d = advisor3d;
    this.content = content;
    this.gotIt = gotIt;
    this.image = image;
    this.imageSmall = imageSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvisorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, which leaves the caller to add getRoot()
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the advisor root rather than the parent, which bind
    // needs. Attachment then happens via addView, which fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.advisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvisorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order advice, advisor_3d, content, got_it, image, image_small. If both
    // advice and image are absent, only advice is reported, since id stops changing at the first
    // failure.
    missingId: {
      id = R.id.advice;
      TextView advice = ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      id = R.id.advisor_3d;
      ModelSurfaceView advisor3d = ViewBindings.findChildViewById(rootView, id);
      if (advisor3d == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.got_it;
      Button gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_small;
      ImageView imageSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageSmall == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new AdvisorBinding((LinearLayout) rootView, advice, advisor3d, content, gotIt, image,
          imageSmall);
    }
    // Reached only by a break. getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
