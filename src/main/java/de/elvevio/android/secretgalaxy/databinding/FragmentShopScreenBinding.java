/*
 * Gives typed access to the shop screen's buttons, code-entry views, pack list and title. inflate
 * creates the layout from R.layout.fragment_shop_screen and hands it to bind. bind looks up ten
 * ids in order and returns an immutable binding, or throws naming the first missing id.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.elvevio.android.secretgalaxy.R;

/**
 * Fields are public and final and are set once by the private constructor that bind calls.
 */
public final class FragmentShopScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button checkCode;

  @NonNull
  public final Button code;

  @NonNull
  public final LinearLayout enterCodeArea;

  @NonNull
  public final Button enterCodeCancel;

  @NonNull
  public final Button leave;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button mobileAds;

  /**
   * Held as RecyclerView; this class sets no adapter or layout manager, so the caller must supply
   * both before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvShowPacks;

  /**
   * Only the EditText is held here; this class reads no text from it.
   */
  @NonNull
  public final EditText theEnteredCode;

  @NonNull
  public final TextView title;

  private FragmentShopScreenBinding(@NonNull FrameLayout rootView, @NonNull Button checkCode,
      @NonNull Button code, @NonNull LinearLayout enterCodeArea, @NonNull Button enterCodeCancel,
      @NonNull Button leave, @NonNull ImageView logo, @NonNull Button mobileAds,
      @NonNull RecyclerView rvShowPacks, @NonNull EditText theEnteredCode,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkCode = checkCode;
    this.code = code;
    this.enterCodeArea = enterCodeArea;
    this.enterCodeCancel = enterCodeCancel;
    this.leave = leave;
    this.logo = logo;
    this.mobileAds = mobileAds;
    this.rvShowPacks = rvShowPacks;
    this.theEnteredCode = theEnteredCode;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not the parent; attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.fragment_shop_screen, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_code;
      // Lookups run in field order, so if check_code and title are both missing, only check_code
      // appears in the error.
      Button checkCode = ViewBindings.findChildViewById(rootView, id);
      if (checkCode == null) {
        break missingId;
      }

      id = R.id.code;
      Button code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.enter_code_area;
      LinearLayout enterCodeArea = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeArea == null) {
        break missingId;
      }

      id = R.id.enter_code_cancel;
      Button enterCodeCancel = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeCancel == null) {
        break missingId;
      }

      id = R.id.leave;
      Button leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mobile_ads;
      Button mobileAds = ViewBindings.findChildViewById(rootView, id);
      if (mobileAds == null) {
        break missingId;
      }

      id = R.id.rv_show_packs;
      RecyclerView rvShowPacks = ViewBindings.findChildViewById(rootView, id);
      if (rvShowPacks == null) {
        break missingId;
      }

      id = R.id.the_entered_code;
      EditText theEnteredCode = ViewBindings.findChildViewById(rootView, id);
      if (theEnteredCode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if fragment_shop_screen's root is not a
      // FrameLayout.
      return new FragmentShopScreenBinding((FrameLayout) rootView, checkCode, code, enterCodeArea,
          enterCodeCancel, leave, logo, mobileAds, rvShowPacks, theEnteredCode, title);
    }
    // Converts the failing id into its resource name for the message. At this point id still holds
    // the value assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
