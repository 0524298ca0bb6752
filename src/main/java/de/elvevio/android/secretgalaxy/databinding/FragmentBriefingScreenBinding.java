/*
 * Binds the fragment_briefing_screen layout to typed fields. A view tree is either inflated or
 * passed in, bind looks up twenty-three child views by id in a fixed order, and the constructor
 * stores them together with the root FrameLayout. Both inflate overloads end in bind, and the
 * constructor is private and called only from bind, so every instance comes from a lookup in which
 * each view was found. No field changes after construction, so a binding stays tied to the one
 * view tree it was built from.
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

import de.elvevio.android.secretgalaxy.R;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

/**
 * Holds references only: nothing here registers listeners or sets content. Callers wire behaviour
 * onto the public fields after binding.
 */
public final class FragmentBriefingScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the ViewBinding method, so callers cannot swap
   * the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout advantagesChooser;

  @NonNull
  public final TextView advantagesChooserTitle;

  @NonNull
  public final TextView advantagesInfo;

  /**
   * No adapter or layout manager is set on this RecyclerView here, so it shows no items until the
   * caller supplies both.
   */
  @NonNull
  public final RecyclerView advantagesList;

  @NonNull
  public final TextView briefing;

  @NonNull
  public final FrameLayout briefingContainer;

  @NonNull
  public final TextView chooseAdvantagesBack;

  @NonNull
  public final Button continueGame;

  @NonNull
  public final Button gameoverClose;

  @NonNull
  public final ImageView gameoverImage;

  @NonNull
  public final TextView gameoverMessage;

  @NonNull
  public final LinearLayout gameoverMessagebox;

  @NonNull
  public final TextView gameoverScore;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView scenarioDescription;

  @NonNull
  public final TextView scenarioHighscores;

  @NonNull
  public final ImageView scenarioImage;

  @NonNull
  public final TextView scenarioInfo;

  @NonNull
  public final TextView score;

  @NonNull
  public final ModelSurfaceView ship3d;

  @NonNull
  public final Button start;

  @NonNull
  public final Button startWithAdvantages;

  @NonNull
  public final TextView title;

  /**
   * Stores its arguments as given, without checks, and relies on bind having already rejected any
   * missing view.
   */
  private FragmentBriefingScreenBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout advantagesChooser, @NonNull TextView advantagesChooserTitle,
      @NonNull TextView advantagesInfo, @NonNull RecyclerView advantagesList,
      @NonNull TextView briefing, @NonNull FrameLayout briefingContainer,
      @NonNull TextView chooseAdvantagesBack, @NonNull Button continueGame,
      @NonNull Button gameoverClose, @NonNull ImageView gameoverImage,
      @NonNull TextView gameoverMessage, @NonNull LinearLayout gameoverMessagebox,
      @NonNull TextView gameoverScore, @NonNull ImageView logo,
      @NonNull TextView scenarioDescription, @NonNull TextView scenarioHighscores,
      @NonNull ImageView scenarioImage, @NonNull TextView scenarioInfo, @NonNull TextView score,
      @NonNull ModelSurfaceView ship3d, @NonNull Button start,
      @NonNull Button startWithAdvantages, @NonNull TextView title) {
    this.rootView = rootView;
    this.advantagesChooser = advantagesChooser;
    this.advantagesChooserTitle = advantagesChooserTitle;
    this.advantagesInfo = advantagesInfo;
    this.advantagesList = advantagesList;
    this.briefing = briefing;
    this.briefingContainer = briefingContainer;
    this.chooseAdvantagesBack = chooseAdvantagesBack;
    this.continueGame = continueGame;
    this.gameoverClose = gameoverClose;
    this.gameoverImage = gameoverImage;
    this.gameoverMessage = gameoverMessage;
    this.gameoverMessagebox = gameoverMessagebox;
    this.gameoverScore = gameoverScore;
    this.logo = logo;
    this.scenarioDescription = scenarioDescription;
    this.scenarioHighscores = scenarioHighscores;
    this.scenarioImage = scenarioImage;
    this.scenarioInfo = scenarioInfo;
    this.score = score;
    this.ship3d = ship3d;
    this.start = start;
    this.startWithAdvantages = startWithAdvantages;
    this.title = title;
  }

  /**
   * Returns the view that bind cast to FrameLayout. When reached through inflate, this is the
   * inflated layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout_ attributes on the layout's root do not become layout params. It
   * behaves the same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentBriefingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, when asked, adds the root to parent afterwards.
   * Passing parent still lets the inflater build matching layout params. If attachToParent is
   * true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentBriefingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_briefing_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in declaration order and stops at the first view that is not found. Only that
   * first missing id is reported, even when several are absent.
   */
  @NonNull
  public static FragmentBriefingScreenBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // id is assigned before each lookup, so when the block is left by break it still holds the id
    // that failed. The code after the block runs only on that path, because success returns from
    // inside.
    missingId: {
      id = R.id.advantages_chooser;
      // findChildViewById is generic, so the result is cast to the local's type on assignment. A
      // view under this id that is not a LinearLayout throws ClassCastException instead of taking
      // the missing-id path.
      LinearLayout advantagesChooser = ViewBindings.findChildViewById(rootView, id);
      if (advantagesChooser == null) {
        break missingId;
      }

      id = R.id.advantages_chooser_title;
      TextView advantagesChooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (advantagesChooserTitle == null) {
        break missingId;
      }

      id = R.id.advantages_info;
      TextView advantagesInfo = ViewBindings.findChildViewById(rootView, id);
      if (advantagesInfo == null) {
        break missingId;
      }

      // Example: if the layout has advantages_chooser, advantages_chooser_title and
      // advantages_info but no advantages_list, this fourth check breaks with id equal to
      // R.id.advantages_list, and the exception names that resource.
      id = R.id.advantages_list;
      RecyclerView advantagesList = ViewBindings.findChildViewById(rootView, id);
      if (advantagesList == null) {
        break missingId;
      }

      id = R.id.briefing;
      TextView briefing = ViewBindings.findChildViewById(rootView, id);
      if (briefing == null) {
        break missingId;
      }

      id = R.id.briefing_container;
      FrameLayout briefingContainer = ViewBindings.findChildViewById(rootView, id);
      if (briefingContainer == null) {
        break missingId;
      }

      id = R.id.choose_advantages_back;
      TextView chooseAdvantagesBack = ViewBindings.findChildViewById(rootView, id);
      if (chooseAdvantagesBack == null) {
        break missingId;
      }

      id = R.id.continue_game;
      Button continueGame = ViewBindings.findChildViewById(rootView, id);
      if (continueGame == null) {
        break missingId;
      }

      id = R.id.gameover_close;
      Button gameoverClose = ViewBindings.findChildViewById(rootView, id);
      if (gameoverClose == null) {
        break missingId;
      }

      id = R.id.gameover_image;
      ImageView gameoverImage = ViewBindings.findChildViewById(rootView, id);
      if (gameoverImage == null) {
        break missingId;
      }

      id = R.id.gameover_message;
      TextView gameoverMessage = ViewBindings.findChildViewById(rootView, id);
      if (gameoverMessage == null) {
        break missingId;
      }

      id = R.id.gameover_messagebox;
      LinearLayout gameoverMessagebox = ViewBindings.findChildViewById(rootView, id);
      if (gameoverMessagebox == null) {
        break missingId;
      }

      id = R.id.gameover_score;
      TextView gameoverScore = ViewBindings.findChildViewById(rootView, id);
      if (gameoverScore == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.scenario_description;
      TextView scenarioDescription = ViewBindings.findChildViewById(rootView, id);
      if (scenarioDescription == null) {
        break missingId;
      }

      id = R.id.scenario_highscores;
      TextView scenarioHighscores = ViewBindings.findChildViewById(rootView, id);
      if (scenarioHighscores == null) {
        break missingId;
      }

      id = R.id.scenario_image;
      ImageView scenarioImage = ViewBindings.findChildViewById(rootView, id);
      if (scenarioImage == null) {
        break missingId;
      }

      id = R.id.scenario_info;
      TextView scenarioInfo = ViewBindings.findChildViewById(rootView, id);
      if (scenarioInfo == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The ModelSurfaceView is only located here. No model or renderer is attached to it by this
      // method.
      id = R.id.ship_3d;
      ModelSurfaceView ship3d = ViewBindings.findChildViewById(rootView, id);
      if (ship3d == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_with_advantages;
      Button startWithAdvantages = ViewBindings.findChildViewById(rootView, id);
      if (startWithAdvantages == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException
      // here, even after all lookups have passed.
      return new FragmentBriefingScreenBinding((FrameLayout) rootView, advantagesChooser,
          advantagesChooserTitle, advantagesInfo, advantagesList, briefing, briefingContainer,
          chooseAdvantagesBack, continueGame, gameoverClose, gameoverImage, gameoverMessage,
          gameoverMessagebox, gameoverScore, logo, scenarioDescription, scenarioHighscores,
          scenarioImage, scenarioInfo, score, ship3d, start, startWithAdvantages, title);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
