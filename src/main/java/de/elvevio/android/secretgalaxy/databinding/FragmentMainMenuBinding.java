/*
 * Holds typed references to the views of the fragment_main_menu layout, so callers reach its
 * buttons, text fields, artifacts list and level indicator without doing their own id lookups. An
 * instance is built in one of two ways: inflate builds the layout from R.layout.fragment_main_menu
 * and hands the new root to bind, or a caller passes an already inflated root straight to bind.
 * bind resolves every required child by id and wraps the two included sections in their own
 * binding objects. Only after that does it call the private constructor, so a finished instance
 * has no unresolved field. If any id is absent, no instance is made and a NullPointerException
 * names the missing resource.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import de.elvevio.android.secretgalaxy.R;

public final class FragmentMainMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button artifacts;

  @NonNull
  public final TextView artifactsInfo;

  @NonNull
  public final LinearLayout artifactsList;

  @NonNull
  public final TextView artifactsTitle;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView closeArtifactsList;

  @NonNull
  public final Button credits;

  @NonNull
  public final Button editProfile;

  /**
   * This is a nested binding built from the included coins view rather than the plain view itself,
   * so callers reach the coin widgets through this object's own fields.
   */
  @NonNull
  public final IncludeCoinsBinding includeCoins;

  /**
   * Like includeCoins, this holds the binding made from the item detail include, not the include's
   * root view.
   */
  @NonNull
  public final IncludeItemDetailBinding itemDetailWindow;

  @NonNull
  public final TextView level;

  @NonNull
  public final CircularProgressIndicator levelProgress;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout mainNews;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final TextView newsText;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView reputation;

  @NonNull
  public final RecyclerView rvArtifacts;

  @NonNull
  public final Button scenarios;

  @NonNull
  public final Button shop;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView xp;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null; each final field is set exactly once here.
   */
  private FragmentMainMenuBinding(@NonNull FrameLayout rootView, @NonNull Button artifacts,
      @NonNull TextView artifactsInfo, @NonNull LinearLayout artifactsList,
      @NonNull TextView artifactsTitle, @NonNull ImageView avatar,
      @NonNull ImageView closeArtifactsList, @NonNull Button credits, @NonNull Button editProfile,
      @NonNull IncludeCoinsBinding includeCoins,
      @NonNull IncludeItemDetailBinding itemDetailWindow, @NonNull TextView level,
      @NonNull CircularProgressIndicator levelProgress, @NonNull ImageView logo,
      @NonNull LinearLayout mainNews, @NonNull ImageView newsImage, @NonNull TextView newsText,
      @NonNull TextView newsTitle, @NonNull TextView profile, @NonNull TextView reputation,
      @NonNull RecyclerView rvArtifacts, @NonNull Button scenarios, @NonNull Button shop,
      @NonNull TextView title, @NonNull TextView version, @NonNull TextView xp) {
    this.rootView = rootView;
    this.artifacts = artifacts;
    this.artifactsInfo = artifactsInfo;
    this.artifactsList = artifactsList;
    this.artifactsTitle = artifactsTitle;
    this.avatar = avatar;
    this.closeArtifactsList = closeArtifactsList;
    this.credits = credits;
    this.editProfile = editProfile;
    this.includeCoins = includeCoins;
    this.itemDetailWindow = itemDetailWindow;
    this.level = level;
    this.levelProgress = levelProgress;
    this.logo = logo;
    this.mainNews = mainNews;
    this.newsImage = newsImage;
    this.newsText = newsText;
    this.newsTitle = newsTitle;
    this.profile = profile;
    this.reputation = reputation;
    this.rvArtifacts = rvArtifacts;
    this.scenarios = scenarios;
    this.shop = shop;
    this.title = title;
    this.version = version;
    this.xp = xp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters from the XML
    // get no container to apply to, and the caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. attachToRoot
    // stays false and the view is added by hand below, which keeps the returned root as the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    // Attaching happens before bind, so if a child id is missing the exception is thrown after the
    // view has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This method works for any root view that contains these ids, whether it was inflated here or
   * elsewhere. Lookups run in the order written below, so when several ids are missing the message
   * names the first one checked: with both avatar and xp absent, id still holds R.id.avatar when
   * the block is left.
   */
  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // id is assigned before each lookup, not passed inline, so the code after the block still
      // knows which lookup failed.
      id = R.id.artifacts;
      // findChildViewById returns a generic type, so a view of a different class under this id
      // fails with a ClassCastException at this assignment, not with the missing-view message.
      Button artifacts = ViewBindings.findChildViewById(rootView, id);
      if (artifacts == null) {
        break missingId;
      }

      id = R.id.artifacts_info;
      TextView artifactsInfo = ViewBindings.findChildViewById(rootView, id);
      if (artifactsInfo == null) {
        break missingId;
      }

      id = R.id.artifacts_list;
      LinearLayout artifactsList = ViewBindings.findChildViewById(rootView, id);
      if (artifactsList == null) {
        break missingId;
      }

      id = R.id.artifacts_title;
      TextView artifactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (artifactsTitle == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.close_artifacts_list;
      ImageView closeArtifactsList = ViewBindings.findChildViewById(rootView, id);
      if (closeArtifactsList == null) {
        break missingId;
      }

      id = R.id.credits;
      Button credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.edit_profile;
      Button editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.include_coins;
      // The include is looked up as a plain View and converted by its own binding class on the
      // next line; any exception from that nested bind leaves this method before later ids are
      // checked.
      View includeCoins = ViewBindings.findChildViewById(rootView, id);
      if (includeCoins == null) {
        break missingId;
      }
      IncludeCoinsBinding binding_includeCoins = IncludeCoinsBinding.bind(includeCoins);

      id = R.id.item_detail_window;
      View itemDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailWindow == null) {
        break missingId;
      }
      IncludeItemDetailBinding binding_itemDetailWindow = IncludeItemDetailBinding.bind(itemDetailWindow);

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_progress;
      CircularProgressIndicator levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_news;
      LinearLayout mainNews = ViewBindings.findChildViewById(rootView, id);
      if (mainNews == null) {
        break missingId;
      }

      id = R.id.news_image;
      ImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_text;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.reputation;
      TextView reputation = ViewBindings.findChildViewById(rootView, id);
      if (reputation == null) {
        break missingId;
      }

      id = R.id.rv_artifacts;
      RecyclerView rvArtifacts = ViewBindings.findChildViewById(rootView, id);
      if (rvArtifacts == null) {
        break missingId;
      }

      id = R.id.scenarios;
      Button scenarios = ViewBindings.findChildViewById(rootView, id);
      if (scenarios == null) {
        break missingId;
      }

      id = R.id.shop;
      Button shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.xp;
      TextView xp = ViewBindings.findChildViewById(rootView, id);
      if (xp == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded; the include fields receive the
      // nested bindings, not the raw views found for them.
      return new FragmentMainMenuBinding((FrameLayout) rootView, artifacts, artifactsInfo,
          artifactsList, artifactsTitle, avatar, closeArtifactsList, credits, editProfile,
          binding_includeCoins, binding_itemDetailWindow, level, levelProgress, logo, mainNews,
          newsImage, newsText, newsTitle, profile, reputation, rvArtifacts, scenarios, shop, title,
          version, xp);
    }
    // Turns the numeric id into its full resource name for the message, for example
    // de.elvevio.android.secretgalaxy:id/xp when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception needs no throws clause on bind or inflate, and a layout
    // missing a view surfaces as a runtime failure at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
