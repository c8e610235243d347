/*
 * Holds typed references to every view of the fragment_fix_time_settings layout, so callers reach
 * them through fields instead of looking each one up by id. Either inflate overload inflates the
 * layout, optionally adds it to a parent, and hands the root to bind. bind looks up each required
 * view in a fixed order and stops at the first absent one, throwing a NullPointerException that
 * names its resource. If every lookup succeeds, it builds an instance whose fields are all final
 * and set once, so a binding never changes after creation. The layout root must be a
 * ConstraintLayout, because bind casts it.
 */
package ru.garnetix.beauty.business.feature_fixtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_fixtime.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each public field is therefore non-null and points into the same view tree as getRoot().
 */
public final class FragmentFixTimeSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object that clMain refers to, since bind passes the cast
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checked;

  @NonNull
  public final ConstraintLayout clAvailableTime;

  /**
   * Not found by an id lookup: bind casts the root view itself into this field, so clMain ==
   * getRoot() for every instance.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clTimeRange;

  @NonNull
  public final ConstraintLayout clUnavailableTime;

  @NonNull
  public final CardView cvEndRange;

  @NonNull
  public final CardView cvMainContent;

  @NonNull
  public final CardView cvPeriodSettings;

  @NonNull
  public final CardView cvStartRange;

  /**
   * Filled from R.id.delete_area, not from an id spelled like the field, so renaming either one
   * does not change which view bind finds.
   */
  @NonNull
  public final RelativeLayout deleteArea;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final ImageView ivAddPeriod;

  @NonNull
  public final LinearLayout llDiapason;

  @NonNull
  public final TextView reset;

  @NonNull
  public final RelativeLayout rlAvailableTime;

  /**
   * Typed as LinearLayout; if the layout declared a different view class for this id, the typed
   * assignment in bind would fail with a ClassCastException, not a null.
   */
  @NonNull
  public final LinearLayout rlStepTime;

  @NonNull
  public final RecyclerView rvEveningTimes;

  @NonNull
  public final RecyclerView rvMorningTimes;

  @NonNull
  public final RecyclerView rvNoonTimes;

  @NonNull
  public final RecyclerView rvTimeFilter;

  @NonNull
  public final RecyclerView rvUnavailableTimes;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View strut;

  @NonNull
  public final TextView tvAddPeriod;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvChooseAll;

  @NonNull
  public final TextView tvChooseTime;

  @NonNull
  public final TextView tvDash;

  @NonNull
  public final TextView tvEndRange;

  @NonNull
  public final TextView tvFiveMinRange;

  @NonNull
  public final TextView tvFiveTeenRange;

  @NonNull
  public final TextView tvMorningTitle;

  @NonNull
  public final TextView tvNightTitle;

  @NonNull
  public final TextView tvNinety;

  @NonNull
  public final TextView tvNoonTitle;

  @NonNull
  public final TextView tvRangeTimeSettings;

  @NonNull
  public final TextView tvRangeTitle;

  @NonNull
  public final TextView tvSixtyRange;

  @NonNull
  public final TextView tvStartRange;

  @NonNull
  public final TextView tvThirtyRange;

  @NonNull
  public final TextView tvTitlePeriodSettings;

  @NonNull
  public final TextView tvTitleStepTime;

  @NonNull
  public final View viewDividerRange;

  @NonNull
  public final View viewDividerTimeFilter;

  @NonNull
  public final View viewMarkedMainTimeMode;

  private FragmentFixTimeSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checked,
      @NonNull ConstraintLayout clAvailableTime, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clTimeRange, @NonNull ConstraintLayout clUnavailableTime,
      @NonNull CardView cvEndRange, @NonNull CardView cvMainContent,
      @NonNull CardView cvPeriodSettings, @NonNull CardView cvStartRange,
      @NonNull RelativeLayout deleteArea, @NonNull Guideline guidelineVerticalLeft,
      @NonNull Guideline guidelineVerticalRight, @NonNull ImageView ivAddPeriod,
      @NonNull LinearLayout llDiapason, @NonNull TextView reset,
      @NonNull RelativeLayout rlAvailableTime, @NonNull LinearLayout rlStepTime,
      @NonNull RecyclerView rvEveningTimes, @NonNull RecyclerView rvMorningTimes,
      @NonNull RecyclerView rvNoonTimes, @NonNull RecyclerView rvTimeFilter,
      @NonNull RecyclerView rvUnavailableTimes, @NonNull ScrollView scrollView,
      @NonNull View strut, @NonNull TextView tvAddPeriod, @NonNull TextView tvCard,
      @NonNull TextView tvCash, @NonNull TextView tvChooseAll, @NonNull TextView tvChooseTime,
      @NonNull TextView tvDash, @NonNull TextView tvEndRange, @NonNull TextView tvFiveMinRange,
      @NonNull TextView tvFiveTeenRange, @NonNull TextView tvMorningTitle,
      @NonNull TextView tvNightTitle, @NonNull TextView tvNinety, @NonNull TextView tvNoonTitle,
      @NonNull TextView tvRangeTimeSettings, @NonNull TextView tvRangeTitle,
      @NonNull TextView tvSixtyRange, @NonNull TextView tvStartRange,
      @NonNull TextView tvThirtyRange, @NonNull TextView tvTitlePeriodSettings,
      @NonNull TextView tvTitleStepTime, @NonNull View viewDividerRange,
      @NonNull View viewDividerTimeFilter, @NonNull View viewMarkedMainTimeMode) {
    // Plain field assignments with no dependencies between them, so their order has no effect.
    this.rootView = rootView;
    this.checked = checked;
    this.clAvailableTime = clAvailableTime;
    this.clMain = clMain;
    this.clTimeRange = clTimeRange;
    this.clUnavailableTime = clUnavailableTime;
    this.cvEndRange = cvEndRange;
    this.cvMainContent = cvMainContent;
    this.cvPeriodSettings = cvPeriodSettings;
    this.cvStartRange = cvStartRange;
    this.deleteArea = deleteArea;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.ivAddPeriod = ivAddPeriod;
    this.llDiapason = llDiapason;
    this.reset = reset;
    this.rlAvailableTime = rlAvailableTime;
    this.rlStepTime = rlStepTime;
    this.rvEveningTimes = rvEveningTimes;
    this.rvMorningTimes = rvMorningTimes;
    this.rvNoonTimes = rvNoonTimes;
    this.rvTimeFilter = rvTimeFilter;
    this.rvUnavailableTimes = rvUnavailableTimes;
    this.scrollView = scrollView;
    this.strut = strut;
    this.tvAddPeriod = tvAddPeriod;
    this.tvCard = tvCard;
    this.tvCash = tvCash;
    this.tvChooseAll = tvChooseAll;
    this.tvChooseTime = tvChooseTime;
    this.tvDash = tvDash;
    this.tvEndRange = tvEndRange;
    this.tvFiveMinRange = tvFiveMinRange;
    this.tvFiveTeenRange = tvFiveTeenRange;
    this.tvMorningTitle = tvMorningTitle;
    this.tvNightTitle = tvNightTitle;
    this.tvNinety = tvNinety;
    this.tvNoonTitle = tvNoonTitle;
    this.tvRangeTimeSettings = tvRangeTimeSettings;
    this.tvRangeTitle = tvRangeTitle;
    this.tvSixtyRange = tvSixtyRange;
    this.tvStartRange = tvStartRange;
    this.tvThirtyRange = tvThirtyRange;
    this.tvTitlePeriodSettings = tvTitlePeriodSettings;
    this.tvTitleStepTime = tvTitleStepTime;
    this.viewDividerRange = viewDividerRange;
    this.viewDividerTimeFilter = viewDividerTimeFilter;
    this.viewMarkedMainTimeMode = viewMarkedMainTimeMode;
  }

  /**
   * Satisfies the ViewBinding contract; callers such as a fragment return this view as their
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent, the inflater cannot build layout
   * params for the root, so its layout_* attributes from the XML are not applied until something
   * adds it to a container.
   */
  @NonNull
  public static FragmentFixTimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly.
   */
  @NonNull
  public static FragmentFixTimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent as false regardless of the argument, so the root view is always
    // returned. Because parent is still given, the inflater can build layout params for the root
    // from the XML.
    View root = inflater.inflate(R.layout.fragment_fix_time_settings, parent, false);
    // Attachment is done by hand after inflating. With attachToParent true and a null parent,
    // addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view still throws even though the root may
    // already sit in the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout and must contain every required id
   * below it. Otherwise this throws instead of returning a partial binding.
   */
  @NonNull
  public static FragmentFixTimeSettingsBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it identifies exactly the
    // view that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw after it; reaching the
    // end of the block means all lookups succeeded and the method returns from inside it.
    missingId: {
      id = R.id.checked;
      // findChildViewById searches the views beneath rootView, not rootView itself, which is why
      // the root is cast directly for clMain rather than looked up.
      TextView checked = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and only the first failure is reported. For example, if both
      // reset and tvCash are absent, the message names reset, because its check comes first.
      if (checked == null) {
        break missingId;
      }

      id = R.id.clAvailableTime;
      ConstraintLayout clAvailableTime = ViewBindings.findChildViewById(rootView, id);
      if (clAvailableTime == null) {
        break missingId;
      }

      // Needs no null check: rootView is a non-null parameter, and this cast throws
      // ClassCastException at once if the layout root is not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clTimeRange;
      ConstraintLayout clTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (clTimeRange == null) {
        break missingId;
      }

      id = R.id.clUnavailableTime;
      ConstraintLayout clUnavailableTime = ViewBindings.findChildViewById(rootView, id);
      if (clUnavailableTime == null) {
        break missingId;
      }

      id = R.id.cvEndRange;
      CardView cvEndRange = ViewBindings.findChildViewById(rootView, id);
      if (cvEndRange == null) {
        break missingId;
      }

      id = R.id.cvMainContent;
      CardView cvMainContent = ViewBindings.findChildViewById(rootView, id);
      if (cvMainContent == null) {
        break missingId;
      }

      id = R.id.cvPeriodSettings;
      CardView cvPeriodSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvPeriodSettings == null) {
        break missingId;
      }

      id = R.id.cvStartRange;
      CardView cvStartRange = ViewBindings.findChildViewById(rootView, id);
      if (cvStartRange == null) {
        break missingId;
      }

      // The underscore-style resource id is matched here; the field keeps the camel-case name
      // deleteArea.
      id = R.id.delete_area;
      RelativeLayout deleteArea = ViewBindings.findChildViewById(rootView, id);
      if (deleteArea == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalLeft;
      Guideline guidelineVerticalLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalLeft == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalRight;
      Guideline guidelineVerticalRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalRight == null) {
        break missingId;
      }

      // The declared type is given by the local variable; the lookup returns whatever view has
      // this id, cast to that type.
      id = R.id.ivAddPeriod;
      ImageView ivAddPeriod = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPeriod == null) {
        break missingId;
      }

      id = R.id.llDiapason;
      LinearLayout llDiapason = ViewBindings.findChildViewById(rootView, id);
      if (llDiapason == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rlAvailableTime;
      RelativeLayout rlAvailableTime = ViewBindings.findChildViewById(rootView, id);
      if (rlAvailableTime == null) {
        break missingId;
      }

      id = R.id.rlStepTime;
      LinearLayout rlStepTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStepTime == null) {
        break missingId;
      }

      id = R.id.rvEveningTimes;
      RecyclerView rvEveningTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvEveningTimes == null) {
        break missingId;
      }

      id = R.id.rvMorningTimes;
      RecyclerView rvMorningTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvMorningTimes == null) {
        break missingId;
      }

      id = R.id.rvNoonTimes;
      RecyclerView rvNoonTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvNoonTimes == null) {
        break missingId;
      }

      id = R.id.rvTimeFilter;
      RecyclerView rvTimeFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeFilter == null) {
        break missingId;
      }

      id = R.id.rvUnavailableTimes;
      RecyclerView rvUnavailableTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvUnavailableTimes == null) {
        break missingId;
      }

      // The ScrollView is looked up like any other child; nothing here ties the other views to it,
      // so the nesting depends only on the layout XML.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Held as a plain View; only its presence is checked, not its class.
      id = R.id.strut;
      View strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.tvAddPeriod;
      TextView tvAddPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPeriod == null) {
        break missingId;
      }

      id = R.id.tvCard;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvChooseAll;
      TextView tvChooseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseAll == null) {
        break missingId;
      }

      id = R.id.tvChooseTime;
      TextView tvChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTime == null) {
        break missingId;
      }

      id = R.id.tvDash;
      TextView tvDash = ViewBindings.findChildViewById(rootView, id);
      if (tvDash == null) {
        break missingId;
      }

      id = R.id.tvEndRange;
      TextView tvEndRange = ViewBindings.findChildViewById(rootView, id);
      if (tvEndRange == null) {
        break missingId;
      }

      id = R.id.tvFiveMinRange;
      TextView tvFiveMinRange = ViewBindings.findChildViewById(rootView, id);
      if (tvFiveMinRange == null) {
        break missingId;
      }

      // Like every lookup, a view with this id nested at any depth beneath the root satisfies the
      // check.
      id = R.id.tvFiveTeenRange;
      TextView tvFiveTeenRange = ViewBindings.findChildViewById(rootView, id);
      if (tvFiveTeenRange == null) {
        break missingId;
      }

      id = R.id.tvMorningTitle;
      TextView tvMorningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningTitle == null) {
        break missingId;
      }

      id = R.id.tvNightTitle;
      TextView tvNightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNightTitle == null) {
        break missingId;
      }

      id = R.id.tvNinety;
      TextView tvNinety = ViewBindings.findChildViewById(rootView, id);
      if (tvNinety == null) {
        break missingId;
      }

      id = R.id.tvNoonTitle;
      TextView tvNoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonTitle == null) {
        break missingId;
      }

      id = R.id.tvRangeTimeSettings;
      TextView tvRangeTimeSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeTimeSettings == null) {
        break missingId;
      }

      id = R.id.tvRangeTitle;
      TextView tvRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeTitle == null) {
        break missingId;
      }

      id = R.id.tvSixtyRange;
      TextView tvSixtyRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSixtyRange == null) {
        break missingId;
      }

      id = R.id.tvStartRange;
      TextView tvStartRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRange == null) {
        break missingId;
      }

      id = R.id.tvThirtyRange;
      TextView tvThirtyRange = ViewBindings.findChildViewById(rootView, id);
      if (tvThirtyRange == null) {
        break missingId;
      }

      id = R.id.tvTitlePeriodSettings;
      TextView tvTitlePeriodSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePeriodSettings == null) {
        break missingId;
      }

      id = R.id.tvTitleStepTime;
      TextView tvTitleStepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStepTime == null) {
        break missingId;
      }

      // Another underscore id (view_divider_range) mapped to a camel-case field, like delete_area
      // above.
      id = R.id.view_divider_range;
      View viewDividerRange = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerRange == null) {
        break missingId;
      }

      // The id view_divider_time_filter likewise feeds the field viewDividerTimeFilter.
      id = R.id.view_divider_time_filter;
      View viewDividerTimeFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTimeFilter == null) {
        break missingId;
      }

      // Last check in the chain; once it passes, every field required by the constructor has a
      // non-null value.
      id = R.id.viewMarkedMainTimeMode;
      View viewMarkedMainTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (viewMarkedMainTimeMode == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and as clMain, so getRoot() and
      // clMain return the same object.
      return new FragmentFixTimeSettingsBinding((ConstraintLayout) rootView, checked,
          clAvailableTime, clMain, clTimeRange, clUnavailableTime, cvEndRange, cvMainContent,
          cvPeriodSettings, cvStartRange, deleteArea, guidelineVerticalLeft, guidelineVerticalRight,
          ivAddPeriod, llDiapason, reset, rlAvailableTime, rlStepTime, rvEveningTimes, rvMorningTimes,
          rvNoonTimes, rvTimeFilter, rvUnavailableTimes, scrollView, strut, tvAddPeriod, tvCard,
          tvCash, tvChooseAll, tvChooseTime, tvDash, tvEndRange, tvFiveMinRange, tvFiveTeenRange,
          tvMorningTitle, tvNightTitle, tvNinety, tvNoonTitle, tvRangeTimeSettings, tvRangeTitle,
          tvSixtyRange, tvStartRange, tvThirtyRange, tvTitlePeriodSettings, tvTitleStepTime,
          viewDividerRange, viewDividerTimeFilter, viewMarkedMainTimeMode);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // turns it into a package-qualified name ending in id/ plus the entry name, for example
    // id/tvCash when tvCash is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the @NonNull return type of bind and of both inflate
    // overloads holds for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
