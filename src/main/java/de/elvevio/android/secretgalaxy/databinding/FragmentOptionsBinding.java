/*
 * Binds the fragment_options layout, which holds a logo, a title and four check boxes for music,
 * sound effects, test mode and vibration. inflate builds the layout and passes its root to bind,
 * which resolves each child by id before the private constructor stores them, so every instance
 * has all six fields set. A missing id ends bind with a NullPointerException that names the
 * resource.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class FragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CheckBox music;

  @NonNull
  public final CheckBox soundEffects;

  @NonNull
  public final CheckBox testMode;

  @NonNull
  public final TextView title;

  @NonNull
  public final CheckBox vibrationEffects;

  private FragmentOptionsBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
      @NonNull CheckBox music, @NonNull CheckBox soundEffects, @NonNull CheckBox testMode,
      @NonNull TextView title, @NonNull CheckBox vibrationEffects) {
    this.rootView = rootView;
    this.logo = logo;
    this.music = music;
    this.soundEffects = soundEffects;
    this.testMode = testMode;
    this.title = title;
    this.vibrationEffects = vibrationEffects;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not parent; parent
    // only supplies layout parameters, and attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // The six lookups run in this order, so if both music and title are missing, the message names
    // music, the earlier of the two.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.music;
      CheckBox music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.sound_effects;
      CheckBox soundEffects = ViewBindings.findChildViewById(rootView, id);
      if (soundEffects == null) {
        break missingId;
      }

      id = R.id.test_mode;
      CheckBox testMode = ViewBindings.findChildViewById(rootView, id);
      if (testMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vibration_effects;
      CheckBox vibrationEffects = ViewBindings.findChildViewById(rootView, id);
      if (vibrationEffects == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a layout whose root is another view type fails
      // here with a ClassCastException even when all six children were found.
      return new FragmentOptionsBinding((FrameLayout) rootView, logo, music, soundEffects, testMode,
          title, vibrationEffects);
    }
    // getResourceName turns the stored id into a readable name, such as
    // de.elvevio.android.secretgalaxy:id/test_mode, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
