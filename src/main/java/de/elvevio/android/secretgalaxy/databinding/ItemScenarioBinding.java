/*
 * Declares the nine view fields of a scenario card and the static ways to get a binding for that
 * layout. inflate creates the layout through ViewDataBinding.inflateInternal, and bind wraps a
 * view that is already inflated; both use the default DataBindingComponent unless given one. The
 * constructor, called by ItemScenarioBindingImpl, only copies views that were already found into
 * final fields. mScenario is @Bindable, so changes to it can be announced under BR.scenario.
 */
package de.elvevio.android.secretgalaxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.elvevio.android.secretgalaxy.R;
import de.elvevio.android.secretgalaxy.model.Scenario;

/**
 * Data-binding base for item_scenario: one scenario card. The scenario variable is only stored;
 * ScenarioAdapter sets the views by hand.
 */
public abstract class ItemScenarioBinding extends ViewDataBinding {
  @NonNull
  public final View badgeNew;

  @NonNull
  public final View badgeSoon;

  @NonNull
  public final Button gotoBriefing;

  @NonNull
  public final ImageView icuSymbol;

  @NonNull
  public final TextView myHighscore;

  @NonNull
  public final TextView price;

  @NonNull
  public final Button purchase;

  @NonNull
  public final ImageView scenarioImage;

  @NonNull
  public final TextView title;

  /**
   * Holds whatever setScenario last stored, and stays null until it is called.
   */
  @Bindable
  protected Scenario mScenario;

  /**
   * Views arrive in alphabetical field order, from badgeNew to title. _localFieldCount tells the
   * base class how many observed fields to track.
   */
  protected ItemScenarioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View badgeNew, View badgeSoon, Button gotoBriefing, ImageView icuSymbol, TextView myHighscore,
      TextView price, Button purchase, ImageView scenarioImage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeNew = badgeNew;
    this.badgeSoon = badgeSoon;
    this.gotoBriefing = gotoBriefing;
    this.icuSymbol = icuSymbol;
    this.myHighscore = myHighscore;
    this.price = price;
    this.purchase = purchase;
    this.scenarioImage = scenarioImage;
    this.title = title;
  }

  /**
   * ItemScenarioBindingImpl implements this; it stores the value, marks it dirty and notifies
   * listeners.
   */
  public abstract void setScenario(@Nullable Scenario scenario);

  @NonNull
  public static ItemScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<ItemScenarioBinding>inflateInternal(inflater, R.layout.item_scenario,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScenarioBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent returns null unless a default component was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScenarioBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_scenario, or the cast fails.
    return (ItemScenarioBinding)bind(component, view, R.layout.item_scenario);
  }
}
