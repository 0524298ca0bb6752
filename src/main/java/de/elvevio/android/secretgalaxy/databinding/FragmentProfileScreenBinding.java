/*
 * Binds the profile screen layout to typed references for its avatar images, profile buttons,
 * nickname input and stat labels. inflate builds the tree from R.layout.fragment_profile_screen,
 * optionally attaches it to a parent, and passes the root to bind; bind resolves each child by ID
 * in declaration order and only then calls the private constructor. The first ID that cannot be
 * found ends bind with a NullPointerException carrying that ID's resource name, so no half-filled
 * instance exists.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

public final class FragmentProfileScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting whatever view it was given, so the layout's top
   * element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView artifacts;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarLeft;

  @NonNull
  public final ImageView avatarRight;

  @NonNull
  public final Button cancelProfile;

  @NonNull
  public final Button createProfile;

  @NonNull
  public final TextView level;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageView logo;

  /**
   * The only editable view here; it is typed as EditText so callers can read its text without a
   * cast.
   */
  @NonNull
  public final EditText nickname;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView profileInfo;

  @NonNull
  public final TextView status;

  @NonNull
  public final Button updateProfile;

  @NonNull
  public final TextView xp;

  /**
   * Private, with bind as its only caller, so every argument has already been found non-null.
   */
  private FragmentProfileScreenBinding(@NonNull FrameLayout rootView, @NonNull TextView artifacts,
      @NonNull ImageView avatar, @NonNull ImageView avatarLeft, @NonNull ImageView avatarRight,
      @NonNull Button cancelProfile, @NonNull Button createProfile, @NonNull TextView level,
      @NonNull Button login, @NonNull ImageView logo, @NonNull EditText nickname,
      @NonNull TextView profile, @NonNull TextView profileInfo, @NonNull TextView status,
      @NonNull Button updateProfile, @NonNull TextView xp) {
    this.rootView = rootView;
    this.artifacts = artifacts;
    this.avatar = avatar;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.cancelProfile = cancelProfile;
    this.createProfile = createProfile;
    this.level = level;
    this.login = login;
    this.logo = logo;
    this.nickname = nickname;
    this.profile = profile;
    this.profileInfo = profileInfo;
    this.status = status;
    this.updateProfile = updateProfile;
    this.xp = xp;
  }

  /**
   * Returns the same FrameLayout that bind received, typed narrower than View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the returned root detached.
   */
  @NonNull
  public static FragmentProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters without adding
    // the view; adding happens just below only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_profile_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileScreenBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a failed lookup it names the missing view for the
    // message.
    int id;
    // Any failed lookup breaks out of this block; control cannot fall off its end, because the
    // block ends with a return.
    missingId: {
      id = R.id.artifacts;
      TextView artifacts = ViewBindings.findChildViewById(rootView, id);
      if (artifacts == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_left;
      ImageView avatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeft == null) {
        break missingId;
      }

      id = R.id.avatar_right;
      ImageView avatarRight = ViewBindings.findChildViewById(rootView, id);
      if (avatarRight == null) {
        break missingId;
      }

      id = R.id.cancel_profile;
      Button cancelProfile = ViewBindings.findChildViewById(rootView, id);
      if (cancelProfile == null) {
        break missingId;
      }

      id = R.id.create_profile;
      Button createProfile = ViewBindings.findChildViewById(rootView, id);
      if (createProfile == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_info;
      TextView profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.update_profile;
      Button updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      id = R.id.xp;
      TextView xp = ViewBindings.findChildViewById(rootView, id);
      if (xp == null) {
        break missingId;
      }

      // Reached only if all lookups succeeded; casting a root that is not a FrameLayout throws
      // ClassCastException here, after the child checks.
      return new FragmentProfileScreenBinding((FrameLayout) rootView, artifacts, avatar, avatarLeft,
          avatarRight, cancelProfile, createProfile, level, login, logo, nickname, profile,
          profileInfo, status, updateProfile, xp);
    }
    // Lookups run in a fixed order, so if both login and xp were absent the message would name
    // login, the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
