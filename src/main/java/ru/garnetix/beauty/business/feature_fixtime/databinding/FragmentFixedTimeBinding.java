/*
 * Gives typed access to the views of the fragment_fixed_time layout, so callers reach them without
 * doing their own id lookups. inflate builds the view tree from that layout, optionally adds it to
 * a parent, and passes the root to bind. bind looks up each required child by id in a fixed
 * sequence and builds the holder only when every lookup succeeds. The root must be a ScrollView,
 * and it is stored twice: as the private root returned by getRoot and as the public scrollView
 * field. The holder keeps no state beyond final references set once in the private constructor.
 */
package ru.garnetix.beauty.business.feature_fixtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView;
import ru.garnetix.beauty.business.feature_fixtime.R;

/**
 * Implements ViewBinding, so code that accepts any binding can call getRoot on it. Instances come
 * only from the static bind, because the constructor is private.
 */
public final class FragmentFixedTimeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView rather than
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the project's CalendarView. If a view with this id exists but is of another class,
   * bind throws ClassCastException at the lookup instead of reporting a missing view.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ConstraintLayout clAddDaysStartTimeWeekEntry;

  @NonNull
  public final ConstraintLayout clDatesEntries;

  @NonNull
  public final ConstraintLayout clFixTime;

  @NonNull
  public final ConstraintLayout clMonthPicker;

  @NonNull
  public final ConstraintLayout clStartTimeWeekEntry;

  @NonNull
  public final ConstraintLayout clSuggestTime;

  /**
   * Typed as CardView, not ConstraintLayout. bind checks the declared field type, not the name
   * prefix.
   */
  @NonNull
  public final CardView clTitle;

  @NonNull
  public final CardView cvProgressBarDialog;

  /**
   * The guidelines are required like every other field, so removing either one from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final LinearLayoutCompat llSettings;

  @NonNull
  public final MaterialCardView mcClearDateSettings;

  @NonNull
  public final MaterialCardView mcMakeUnavailable;

  /**
   * Typed as CardView, while the two fields above are MaterialCardView. A MaterialCardView is also
   * a CardView, so either class in the layout passes this lookup.
   */
  @NonNull
  public final CardView mcSettingDate;

  @NonNull
  public final ProgressBar pbCalendar;

  @NonNull
  public final RecyclerView rvCheckedDateAvailableTimes;

  @NonNull
  public final RecyclerView rvCheckedDateUnAvailableTimes;

  @NonNull
  public final RecyclerView rvStartTimeWeekEntry;

  /**
   * The same object as rootView. It is not found by id, so it has no lookup or null check in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialSwitch swDatesEntries;

  @NonNull
  public final MaterialSwitch swFixTime;

  @NonNull
  public final MaterialSwitch swStartTimeWeekEntry;

  @NonNull
  public final MaterialSwitch swSuggestTime;

  /**
   * Bound from the id title_booking. The field name is its camel-case form, so code refers to it
   * as titleBooking.
   */
  @NonNull
  public final TextView titleBooking;

  @NonNull
  public final TextView tvDateUnavailable;

  @NonNull
  public final TextView tvDatesEntriesDescription;

  @NonNull
  public final TextView tvDayWeekName;

  @NonNull
  public final TextView tvMakeUnavailable;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodInfo;

  @NonNull
  public final TextView tvStartTimeWeekEntryDescription;

  @NonNull
  public final TextView tvSuggestTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDatesEntries;

  @NonNull
  public final TextView tvTitleFixTime;

  @NonNull
  public final TextView tvTitleStartTimeWeekEntry;

  /**
   * Bound from view_divider and typed as plain View, so a view of any class under that id is
   * accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is ever
   * null. The parameter order must match the argument order in bind's constructor call.
   */
  private FragmentFixedTimeBinding(@NonNull ScrollView rootView, @NonNull CalendarView calendar,
      @NonNull ConstraintLayout clAddDaysStartTimeWeekEntry,
      @NonNull ConstraintLayout clDatesEntries, @NonNull ConstraintLayout clFixTime,
      @NonNull ConstraintLayout clMonthPicker, @NonNull ConstraintLayout clStartTimeWeekEntry,
      @NonNull ConstraintLayout clSuggestTime, @NonNull CardView clTitle,
      @NonNull CardView cvProgressBarDialog, @NonNull Guideline guidelineVerticalLeft,
      @NonNull Guideline guidelineVerticalRight, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull LinearLayoutCompat llSettings,
      @NonNull MaterialCardView mcClearDateSettings, @NonNull MaterialCardView mcMakeUnavailable,
      @NonNull CardView mcSettingDate, @NonNull ProgressBar pbCalendar,
      @NonNull RecyclerView rvCheckedDateAvailableTimes,
      @NonNull RecyclerView rvCheckedDateUnAvailableTimes,
      @NonNull RecyclerView rvStartTimeWeekEntry, @NonNull ScrollView scrollView,
      @NonNull MaterialSwitch swDatesEntries, @NonNull MaterialSwitch swFixTime,
      @NonNull MaterialSwitch swStartTimeWeekEntry, @NonNull MaterialSwitch swSuggestTime,
      @NonNull TextView titleBooking, @NonNull TextView tvDateUnavailable,
      @NonNull TextView tvDatesEntriesDescription, @NonNull TextView tvDayWeekName,
      @NonNull TextView tvMakeUnavailable, @NonNull TextView tvPeriod,
      @NonNull TextView tvPeriodInfo, @NonNull TextView tvStartTimeWeekEntryDescription,
      @NonNull TextView tvSuggestTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDatesEntries, @NonNull TextView tvTitleFixTime,
      @NonNull TextView tvTitleStartTimeWeekEntry, @NonNull View viewDivider) {
    // Each field is final and assigned exactly once here; the holder never rebinds a view later.
    this.rootView = rootView;
    this.calendar = calendar;
    this.clAddDaysStartTimeWeekEntry = clAddDaysStartTimeWeekEntry;
    this.clDatesEntries = clDatesEntries;
    this.clFixTime = clFixTime;
    this.clMonthPicker = clMonthPicker;
    this.clStartTimeWeekEntry = clStartTimeWeekEntry;
    this.clSuggestTime = clSuggestTime;
    this.clTitle = clTitle;
    this.cvProgressBarDialog = cvProgressBarDialog;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.llSettings = llSettings;
    this.mcClearDateSettings = mcClearDateSettings;
    this.mcMakeUnavailable = mcMakeUnavailable;
    this.mcSettingDate = mcSettingDate;
    this.pbCalendar = pbCalendar;
    this.rvCheckedDateAvailableTimes = rvCheckedDateAvailableTimes;
    this.rvCheckedDateUnAvailableTimes = rvCheckedDateUnAvailableTimes;
    this.rvStartTimeWeekEntry = rvStartTimeWeekEntry;
    this.scrollView = scrollView;
    this.swDatesEntries = swDatesEntries;
    this.swFixTime = swFixTime;
    this.swStartTimeWeekEntry = swStartTimeWeekEntry;
    this.swSuggestTime = swSuggestTime;
    this.titleBooking = titleBooking;
    this.tvDateUnavailable = tvDateUnavailable;
    this.tvDatesEntriesDescription = tvDatesEntriesDescription;
    this.tvDayWeekName = tvDayWeekName;
    this.tvMakeUnavailable = tvMakeUnavailable;
    this.tvPeriod = tvPeriod;
    this.tvPeriodInfo = tvPeriodInfo;
    this.tvStartTimeWeekEntryDescription = tvStartTimeWeekEntryDescription;
    this.tvSuggestTime = tvSuggestTime;
    this.tvTitle = tvTitle;
    this.tvTitleDatesEntries = tvTitleDatesEntries;
    this.tvTitleFixTime = tvTitleFixTime;
    this.tvTitleStartTimeWeekEntry = tvTitleStartTimeWeekEntry;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFixedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFixedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it.
    // attachToRoot is false so the call returns the layout root rather than the parent, and bind
    // receives the right view.
    View root = inflater.inflate(R.layout.fragment_fixed_time, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails here with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView. The lookups search only beneath root, so
    // attaching does not change what they find.
    return bind(root);
  }

  @NonNull
  public static FragmentFixedTimeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below with its id.
    int id;
    // Every path through this labeled block ends in either a break or the return, so control
    // reaches the error lines only through a break.
    missingId: {
      id = R.id.calendar;
      // ViewBindings.findChildViewById searches the root's children and does not match rootView
      // itself, which is why the root is handled separately below.
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.clAddDaysStartTimeWeekEntry;
      ConstraintLayout clAddDaysStartTimeWeekEntry = ViewBindings.findChildViewById(rootView, id);
      if (clAddDaysStartTimeWeekEntry == null) {
        break missingId;
      }

      id = R.id.clDatesEntries;
      ConstraintLayout clDatesEntries = ViewBindings.findChildViewById(rootView, id);
      if (clDatesEntries == null) {
        break missingId;
      }

      id = R.id.clFixTime;
      ConstraintLayout clFixTime = ViewBindings.findChildViewById(rootView, id);
      if (clFixTime == null) {
        break missingId;
      }

      id = R.id.clMonthPicker;
      ConstraintLayout clMonthPicker = ViewBindings.findChildViewById(rootView, id);
      if (clMonthPicker == null) {
        break missingId;
      }

      id = R.id.clStartTimeWeekEntry;
      ConstraintLayout clStartTimeWeekEntry = ViewBindings.findChildViewById(rootView, id);
      if (clStartTimeWeekEntry == null) {
        break missingId;
      }

      id = R.id.clSuggestTime;
      ConstraintLayout clSuggestTime = ViewBindings.findChildViewById(rootView, id);
      if (clSuggestTime == null) {
        break missingId;
      }

      id = R.id.clTitle;
      CardView clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cvProgressBarDialog;
      CardView cvProgressBarDialog = ViewBindings.findChildViewById(rootView, id);
      if (cvProgressBarDialog == null) {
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

      id = R.id.ivArrowLeft;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayoutCompat llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.mcClearDateSettings;
      MaterialCardView mcClearDateSettings = ViewBindings.findChildViewById(rootView, id);
      if (mcClearDateSettings == null) {
        break missingId;
      }

      id = R.id.mcMakeUnavailable;
      MaterialCardView mcMakeUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (mcMakeUnavailable == null) {
        break missingId;
      }

      id = R.id.mcSettingDate;
      CardView mcSettingDate = ViewBindings.findChildViewById(rootView, id);
      if (mcSettingDate == null) {
        break missingId;
      }

      id = R.id.pbCalendar;
      ProgressBar pbCalendar = ViewBindings.findChildViewById(rootView, id);
      if (pbCalendar == null) {
        break missingId;
      }

      id = R.id.rvCheckedDateAvailableTimes;
      RecyclerView rvCheckedDateAvailableTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckedDateAvailableTimes == null) {
        break missingId;
      }

      id = R.id.rvCheckedDateUnAvailableTimes;
      RecyclerView rvCheckedDateUnAvailableTimes = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckedDateUnAvailableTimes == null) {
        break missingId;
      }

      id = R.id.rvStartTimeWeekEntry;
      RecyclerView rvStartTimeWeekEntry = ViewBindings.findChildViewById(rootView, id);
      if (rvStartTimeWeekEntry == null) {
        break missingId;
      }

      // The cast needs no lookup. If rootView is not a ScrollView, it throws ClassCastException,
      // but only after all the lookups above have succeeded; an earlier missing view is reported
      // first.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.swDatesEntries;
      MaterialSwitch swDatesEntries = ViewBindings.findChildViewById(rootView, id);
      if (swDatesEntries == null) {
        break missingId;
      }

      id = R.id.swFixTime;
      MaterialSwitch swFixTime = ViewBindings.findChildViewById(rootView, id);
      if (swFixTime == null) {
        break missingId;
      }

      id = R.id.swStartTimeWeekEntry;
      MaterialSwitch swStartTimeWeekEntry = ViewBindings.findChildViewById(rootView, id);
      if (swStartTimeWeekEntry == null) {
        break missingId;
      }

      id = R.id.swSuggestTime;
      MaterialSwitch swSuggestTime = ViewBindings.findChildViewById(rootView, id);
      if (swSuggestTime == null) {
        break missingId;
      }

      // The id uses an underscore while the local and field use camel case. Renaming the id in the
      // layout changes only this line and the matching one in R.
      id = R.id.title_booking;
      TextView titleBooking = ViewBindings.findChildViewById(rootView, id);
      if (titleBooking == null) {
        break missingId;
      }

      id = R.id.tvDateUnavailable;
      TextView tvDateUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvDateUnavailable == null) {
        break missingId;
      }

      id = R.id.tvDatesEntriesDescription;
      TextView tvDatesEntriesDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDatesEntriesDescription == null) {
        break missingId;
      }

      id = R.id.tvDayWeekName;
      TextView tvDayWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWeekName == null) {
        break missingId;
      }

      id = R.id.tvMakeUnavailable;
      TextView tvMakeUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeUnavailable == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodInfo;
      TextView tvPeriodInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodInfo == null) {
        break missingId;
      }

      id = R.id.tvStartTimeWeekEntryDescription;
      TextView tvStartTimeWeekEntryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeWeekEntryDescription == null) {
        break missingId;
      }

      id = R.id.tvSuggestTime;
      TextView tvSuggestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDatesEntries;
      TextView tvTitleDatesEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDatesEntries == null) {
        break missingId;
      }

      id = R.id.tvTitleFixTime;
      TextView tvTitleFixTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFixTime == null) {
        break missingId;
      }

      id = R.id.tvTitleStartTimeWeekEntry;
      TextView tvTitleStartTimeWeekEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStartTimeWeekEntry == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The second cast of rootView repeats the one above and cannot fail once that one has
      // passed.
      return new FragmentFixedTimeBinding((ScrollView) rootView, calendar,
          clAddDaysStartTimeWeekEntry, clDatesEntries, clFixTime, clMonthPicker, clStartTimeWeekEntry,
          clSuggestTime, clTitle, cvProgressBarDialog, guidelineVerticalLeft, guidelineVerticalRight,
          ivArrowLeft, ivArrowRight, llSettings, mcClearDateSettings, mcMakeUnavailable, mcSettingDate,
          pbCalendar, rvCheckedDateAvailableTimes, rvCheckedDateUnAvailableTimes,
          rvStartTimeWeekEntry, scrollView, swDatesEntries, swFixTime, swStartTimeWeekEntry,
          swSuggestTime, titleBooking, tvDateUnavailable, tvDatesEntriesDescription, tvDayWeekName,
          tvMakeUnavailable, tvPeriod, tvPeriodInfo, tvStartTimeWeekEntryDescription, tvSuggestTime,
          tvTitle, tvTitleDatesEntries, tvTitleFixTime, tvTitleStartTimeWeekEntry, viewDivider);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName returns the
    // full package:type/entry form, so the message identifies the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException with a message, rather than handing callers a binding that holds
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
