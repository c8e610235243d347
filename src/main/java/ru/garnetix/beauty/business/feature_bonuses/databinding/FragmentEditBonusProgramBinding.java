/*
 * Binds the edit-bonus-program screen layout to typed fields. The inflate methods load the layout
 * resource and pass its root to bind. Bind looks up 47 child views by ID in a fixed order, then
 * hands them with the RelativeLayout root to the private constructor. Callers can either inflate a
 * fresh tree or call bind on a view that already holds this layout. The resulting object only
 * holds references and does no further work. A view that cannot be found stops binding with a
 * NullPointerException naming the resource, so the layout and this class must keep the same IDs
 * and view types.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.common.view.SelectableSpinner;
import ru.garnetix.beauty.business.feature_bonuses.R;

/**
 * Holds one final reference per looked-up view plus the root; every field is set once by the
 * private constructor, so instances come only from bind, directly or through inflate.
 */
public final class FragmentEditBonusProgramBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the passed view to RelativeLayout before
   * storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout activeArea;

  @NonNull
  public final TextView activeDescription;

  @NonNull
  public final TextView addLevel;

  @NonNull
  public final EditText birthdayBonusCount;

  @NonNull
  public final TextView birthdayBonusCountTitle;

  /**
   * A plain Spinner, unlike modeSwitcher; no adapter or selection is set on it here, so whoever
   * uses the binding must supply them.
   */
  @NonNull
  public final Spinner birthdayBonusCreditDate;

  @NonNull
  public final MaterialSwitch birthdayBonusSwitch;

  @NonNull
  public final LinearLayout birthdayBonusView;

  @NonNull
  public final ScrollView bonusLayout;

  @NonNull
  public final MaterialSwitch cashBackSwitch;

  @NonNull
  public final LinearLayout cashBackView;

  @NonNull
  public final TextView changeLogo;

  @NonNull
  public final TextView congratulateTime;

  @NonNull
  public final ImageView editName;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final RelativeLayout endTimeArea;

  @NonNull
  public final LinearLayout galleryArea;

  @NonNull
  public final RelativeLayout historyAddArea;

  @NonNull
  public final TextView historyAddValue;

  @NonNull
  public final LinearLayout historyArea;

  @NonNull
  public final RelativeLayout historyUpdateArea;

  @NonNull
  public final TextView historyUpdateValue;

  @NonNull
  public final ImageView indicatorSpinner;

  @NonNull
  public final ImageView ivClearEnd;

  /**
   * No adapter or layout manager is attached here; the user of the binding has to set both before
   * the list can show items.
   */
  @NonNull
  public final RecyclerView levelList;

  @NonNull
  public final RelativeLayout lifetimeArea;

  @NonNull
  public final EditText lifetimeCount;

  @NonNull
  public final TextView lifetimeDate;

  @NonNull
  public final RelativeLayout limitArea;

  @NonNull
  public final TextView limitValue;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoArea;

  @NonNull
  public final ImageView logoBackground;

  @NonNull
  public final LinearLayout mainView;

  /**
   * Typed as the project's SelectableSpinner, so the view with this ID must be that class or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SelectableSpinner modeSwitcher;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as plain View, so its lookup accepts any view class; only its absence stops binding.
   */
  @NonNull
  public final View publishDivider;

  @NonNull
  public final RelativeLayout removeArea;

  @NonNull
  public final RelativeLayout rlLifeSpinner;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final RelativeLayout startTimeArea;

  /**
   * The view with this ID must be a MaterialSwitch from the Material Components library, or bind
   * fails at its lookup.
   */
  @NonNull
  public final MaterialSwitch switchActive;

  @NonNull
  public final MaterialSwitch switchLifetime;

  @NonNull
  public final TextView textActive;

  @NonNull
  public final TextView textTitleEntryPeriod;

  /**
   * Like publishDivider, view3 and view5 are typed as plain View and accept any class under their
   * IDs.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  /**
   * Only reached from bind after every lookup succeeded, so each argument is non-null. The
   * argument order must stay aligned with the call at the end of bind. Many parameters share a
   * type, for example TextView, so a swapped pair would still compile but wire a field to the
   * wrong view.
   */
  private FragmentEditBonusProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout activeArea, @NonNull TextView activeDescription,
      @NonNull TextView addLevel, @NonNull EditText birthdayBonusCount,
      @NonNull TextView birthdayBonusCountTitle, @NonNull Spinner birthdayBonusCreditDate,
      @NonNull MaterialSwitch birthdayBonusSwitch, @NonNull LinearLayout birthdayBonusView,
      @NonNull ScrollView bonusLayout, @NonNull MaterialSwitch cashBackSwitch,
      @NonNull LinearLayout cashBackView, @NonNull TextView changeLogo,
      @NonNull TextView congratulateTime, @NonNull ImageView editName, @NonNull TextView endTime,
      @NonNull RelativeLayout endTimeArea, @NonNull LinearLayout galleryArea,
      @NonNull RelativeLayout historyAddArea, @NonNull TextView historyAddValue,
      @NonNull LinearLayout historyArea, @NonNull RelativeLayout historyUpdateArea,
      @NonNull TextView historyUpdateValue, @NonNull ImageView indicatorSpinner,
      @NonNull ImageView ivClearEnd, @NonNull RecyclerView levelList,
      @NonNull RelativeLayout lifetimeArea, @NonNull EditText lifetimeCount,
      @NonNull TextView lifetimeDate, @NonNull RelativeLayout limitArea,
      @NonNull TextView limitValue, @NonNull ImageView logo, @NonNull RelativeLayout logoArea,
      @NonNull ImageView logoBackground, @NonNull LinearLayout mainView,
      @NonNull SelectableSpinner modeSwitcher, @NonNull TextView nameText,
      @NonNull View publishDivider, @NonNull RelativeLayout removeArea,
      @NonNull RelativeLayout rlLifeSpinner, @NonNull TextView startTime,
      @NonNull RelativeLayout startTimeArea, @NonNull MaterialSwitch switchActive,
      @NonNull MaterialSwitch switchLifetime, @NonNull TextView textActive,
      @NonNull TextView textTitleEntryPeriod, @NonNull View view3, @NonNull View view5) {
    // Plain assignments only; no view is changed, so binding has no visible effect on the layout.
    this.rootView = rootView;
    this.activeArea = activeArea;
    this.activeDescription = activeDescription;
    this.addLevel = addLevel;
    this.birthdayBonusCount = birthdayBonusCount;
    this.birthdayBonusCountTitle = birthdayBonusCountTitle;
    this.birthdayBonusCreditDate = birthdayBonusCreditDate;
    this.birthdayBonusSwitch = birthdayBonusSwitch;
    this.birthdayBonusView = birthdayBonusView;
    this.bonusLayout = bonusLayout;
    this.cashBackSwitch = cashBackSwitch;
    this.cashBackView = cashBackView;
    this.changeLogo = changeLogo;
    this.congratulateTime = congratulateTime;
    this.editName = editName;
    this.endTime = endTime;
    this.endTimeArea = endTimeArea;
    this.galleryArea = galleryArea;
    this.historyAddArea = historyAddArea;
    this.historyAddValue = historyAddValue;
    this.historyArea = historyArea;
    this.historyUpdateArea = historyUpdateArea;
    this.historyUpdateValue = historyUpdateValue;
    this.indicatorSpinner = indicatorSpinner;
    this.ivClearEnd = ivClearEnd;
    this.levelList = levelList;
    this.lifetimeArea = lifetimeArea;
    this.lifetimeCount = lifetimeCount;
    this.lifetimeDate = lifetimeDate;
    this.limitArea = limitArea;
    this.limitValue = limitValue;
    this.logo = logo;
    this.logoArea = logoArea;
    this.logoBackground = logoBackground;
    this.mainView = mainView;
    this.modeSwitcher = modeSwitcher;
    this.nameText = nameText;
    this.publishDivider = publishDivider;
    this.removeArea = removeArea;
    this.rlLifeSpinner = rlLifeSpinner;
    this.startTime = startTime;
    this.startTimeArea = startTimeArea;
    this.switchActive = switchActive;
    this.switchLifetime = switchLifetime;
    this.textActive = textActive;
    this.textTitleEntryPeriod = textTitleEntryPeriod;
    this.view3 = view3;
    this.view5 = view5;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, which Java allows for an
   * overriding method, so callers get the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: passes null and false, so the root gets no layout params from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentEditBonusProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static FragmentEditBonusProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent. The attach is done separately below, so the view handed to bind is the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_edit_bonus_program, parent, false);
    // Attaching before bind does not change the lookups, since they search only under root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after root may already have been added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; rootView must be a RelativeLayout containing every ID
   * below, or this method throws.
   */
  @NonNull
  public static FragmentEditBonusProgramBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the constructor call and jumps to the error path, with
    // id still holding the ID whose lookup failed.
    missingId: {
      // Each step sets id before its lookup; a new lookup added without updating id would report
      // the previous step's ID on failure.
      id = R.id.active_area;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup. The generic result is cast to
      // the declared type on assignment, so a view of the wrong class throws ClassCastException
      // instead of yielding null.
      ConstraintLayout activeArea = ViewBindings.findChildViewById(rootView, id);
      if (activeArea == null) {
        // Stops at the first miss and skips the remaining lookups, so only one ID is ever
        // reported; for example, with both logo and view5 absent, the message names logo because
        // it is checked first.
        break missingId;
      }

      id = R.id.active_description;
      TextView activeDescription = ViewBindings.findChildViewById(rootView, id);
      if (activeDescription == null) {
        break missingId;
      }

      id = R.id.add_level;
      TextView addLevel = ViewBindings.findChildViewById(rootView, id);
      if (addLevel == null) {
        break missingId;
      }

      id = R.id.birthdayBonusCount;
      EditText birthdayBonusCount = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBonusCount == null) {
        break missingId;
      }

      id = R.id.birthdayBonusCountTitle;
      TextView birthdayBonusCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBonusCountTitle == null) {
        break missingId;
      }

      id = R.id.birthdayBonusCreditDate;
      Spinner birthdayBonusCreditDate = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBonusCreditDate == null) {
        break missingId;
      }

      id = R.id.birthdayBonusSwitch;
      MaterialSwitch birthdayBonusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBonusSwitch == null) {
        break missingId;
      }

      id = R.id.birthdayBonusView;
      LinearLayout birthdayBonusView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayBonusView == null) {
        break missingId;
      }

      id = R.id.bonus_layout;
      ScrollView bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.cashBackSwitch;
      MaterialSwitch cashBackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cashBackSwitch == null) {
        break missingId;
      }

      id = R.id.cashBackView;
      LinearLayout cashBackView = ViewBindings.findChildViewById(rootView, id);
      if (cashBackView == null) {
        break missingId;
      }

      id = R.id.change_logo;
      TextView changeLogo = ViewBindings.findChildViewById(rootView, id);
      if (changeLogo == null) {
        break missingId;
      }

      id = R.id.congratulateTime;
      TextView congratulateTime = ViewBindings.findChildViewById(rootView, id);
      if (congratulateTime == null) {
        break missingId;
      }

      id = R.id.edit_name;
      ImageView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_area;
      RelativeLayout endTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (endTimeArea == null) {
        break missingId;
      }

      id = R.id.gallery_area;
      LinearLayout galleryArea = ViewBindings.findChildViewById(rootView, id);
      if (galleryArea == null) {
        break missingId;
      }

      id = R.id.history_add_area;
      RelativeLayout historyAddArea = ViewBindings.findChildViewById(rootView, id);
      if (historyAddArea == null) {
        break missingId;
      }

      id = R.id.history_add_value;
      TextView historyAddValue = ViewBindings.findChildViewById(rootView, id);
      if (historyAddValue == null) {
        break missingId;
      }

      id = R.id.history_area;
      LinearLayout historyArea = ViewBindings.findChildViewById(rootView, id);
      if (historyArea == null) {
        break missingId;
      }

      id = R.id.history_update_area;
      RelativeLayout historyUpdateArea = ViewBindings.findChildViewById(rootView, id);
      if (historyUpdateArea == null) {
        break missingId;
      }

      id = R.id.history_update_value;
      TextView historyUpdateValue = ViewBindings.findChildViewById(rootView, id);
      if (historyUpdateValue == null) {
        break missingId;
      }

      id = R.id.indicator_spinner;
      ImageView indicatorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSpinner == null) {
        break missingId;
      }

      id = R.id.iv_clear_end;
      ImageView ivClearEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivClearEnd == null) {
        break missingId;
      }

      // A RecyclerView subclass also passes this lookup, since the assignment only requires an
      // instance of the declared type.
      id = R.id.level_list;
      RecyclerView levelList = ViewBindings.findChildViewById(rootView, id);
      if (levelList == null) {
        break missingId;
      }

      id = R.id.lifetime_area;
      RelativeLayout lifetimeArea = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeArea == null) {
        break missingId;
      }

      id = R.id.lifetime_count;
      EditText lifetimeCount = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeCount == null) {
        break missingId;
      }

      id = R.id.lifetime_date;
      TextView lifetimeDate = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeDate == null) {
        break missingId;
      }

      id = R.id.limit_area;
      RelativeLayout limitArea = ViewBindings.findChildViewById(rootView, id);
      if (limitArea == null) {
        break missingId;
      }

      id = R.id.limit_value;
      TextView limitValue = ViewBindings.findChildViewById(rootView, id);
      if (limitValue == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      RelativeLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.logo_background;
      ImageView logoBackground = ViewBindings.findChildViewById(rootView, id);
      if (logoBackground == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // A plain Spinner under mode_switcher would fail the cast here, even though it is found.
      id = R.id.mode_switcher;
      SelectableSpinner modeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitcher == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // No cast can fail for a View-typed lookup, so this step checks presence only.
      id = R.id.publish_divider;
      View publishDivider = ViewBindings.findChildViewById(rootView, id);
      if (publishDivider == null) {
        break missingId;
      }

      id = R.id.remove_area;
      RelativeLayout removeArea = ViewBindings.findChildViewById(rootView, id);
      if (removeArea == null) {
        break missingId;
      }

      id = R.id.rl_life_spinner;
      RelativeLayout rlLifeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rlLifeSpinner == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_area;
      RelativeLayout startTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (startTimeArea == null) {
        break missingId;
      }

      id = R.id.switch_active;
      MaterialSwitch switchActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActive == null) {
        break missingId;
      }

      id = R.id.switch_lifetime;
      MaterialSwitch switchLifetime = ViewBindings.findChildViewById(rootView, id);
      if (switchLifetime == null) {
        break missingId;
      }

      id = R.id.text_active;
      TextView textActive = ViewBindings.findChildViewById(rootView, id);
      if (textActive == null) {
        break missingId;
      }

      id = R.id.text_title_entry_period;
      TextView textTitleEntryPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEntryPeriod == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Last of the 47 lookups; reaching the statement after this check means all of them returned
      // non-null.
      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException, but only after
      // all lookups have passed.
      return new FragmentEditBonusProgramBinding((RelativeLayout) rootView, activeArea,
          activeDescription, addLevel, birthdayBonusCount, birthdayBonusCountTitle,
          birthdayBonusCreditDate, birthdayBonusSwitch, birthdayBonusView, bonusLayout,
          cashBackSwitch, cashBackView, changeLogo, congratulateTime, editName, endTime,
          endTimeArea, galleryArea, historyAddArea, historyAddValue, historyArea, historyUpdateArea,
          historyUpdateValue, indicatorSpinner, ivClearEnd, levelList, lifetimeArea, lifetimeCount,
          lifetimeDate, limitArea, limitValue, logo, logoArea, logoBackground, mainView,
          modeSwitcher, nameText, publishDivider, removeArea, rlLifeSpinner, startTime,
          startTimeArea, switchActive, switchLifetime, textActive, textTitleEntryPeriod, view3,
          view5);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name in
    // package:type/entry form, which is easier to read in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so a caller that wants to recover must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
