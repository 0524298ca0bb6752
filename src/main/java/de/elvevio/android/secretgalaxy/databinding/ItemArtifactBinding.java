/*
 * Holds the six views of the item_artifact layout as final fields and provides static factories.
 * inflate builds the layout and its binding through ViewDataBinding.inflateInternal with the
 * default binding component. bind wraps a view that was already inflated from that layout. No
 * binding variable is declared here.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;

/**
 * Data-binding base for item_artifact: one artifact card. ArtifactViewHolder sets every view by
 * hand.
 */
public abstract class ItemArtifactBinding extends ViewDataBinding {
  @NonNull
  public final TextView artifactName;

  @NonNull
  public final TextView artifactRarity;

  @NonNull
  public final TextView artifactReputation;

  @NonNull
  public final View bgArtifact;

  @NonNull
  public final View detailsButton;

  @NonNull
  public final ImageView image;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the views arrive
   * already found and cast.
   */
  protected ItemArtifactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artifactName, TextView artifactRarity, TextView artifactReputation, View bgArtifact,
      View detailsButton, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artifactName = artifactName;
    this.artifactRarity = artifactRarity;
    this.artifactReputation = artifactReputation;
    this.bgArtifact = bgArtifact;
    this.detailsButton = detailsButton;
    this.image = image;
  }

  @NonNull
  public static ItemArtifactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view uses root's layout parameters but is not added to root.
    return ViewDataBinding.<ItemArtifactBinding>inflateInternal(inflater, R.layout.item_artifact,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemArtifactBinding inflate(@NonNull LayoutInflater inflater) {
    // Null root and false: the view is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtifactBinding bind(@NonNull View view) {
    // Uses the app-wide component held by DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemArtifactBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_artifact, or the cast fails.
    return (ItemArtifactBinding)bind(component, view, R.layout.item_artifact);
  }
}
