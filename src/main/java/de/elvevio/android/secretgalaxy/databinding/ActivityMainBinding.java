/*
 * Holds typed references to the views of the activity_main layout: a FrameLayout root, a
 * FrameLayout with id main, and an AnimatedStarfieldView. inflate creates the layout and passes
 * its root to bind. bind looks each view up by id and either returns a filled binding or throws,
 * naming the first id it could not find.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;
import de.elvevio.android.secretgalaxy.View.AnimatedStarfieldView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final AnimatedStarfieldView starfield;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout main,
      @NonNull AnimatedStarfieldView starfield) {
    this.rootView = rootView;
    this.main = main;
    this.starfield = starfield;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it would return the parent
    // instead of the layout root. Attaching is done by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id currently being searched, so after a break it names the missing view
    // in the exception message.
    missingId: {
      id = R.id.main;
      FrameLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.starfield;
      AnimatedStarfieldView starfield = ViewBindings.findChildViewById(rootView, id);
      if (starfield == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a FrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, main, starfield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
