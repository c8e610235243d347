/*
 * Gives direct, typed references to the seventeen named child views of the period_picker layout
 * and to its ConstraintLayout root. Callers get an instance from inflate, which builds the view
 * tree and hands it to bind, or from bind alone on a tree inflated elsewhere. The private
 * constructor is reached only from bind, and bind resolves every view first, so an instance exists
 * only when all seventeen were found.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class PeriodPickerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor, and bind passes only lookups it
   * has checked for null, so the NonNull annotations hold for the life of the binding.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout calendarContainer;

  @NonNull
  public final TextView calendarDate;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final TextView day;

  /**
   * Declared as plain View, so any view class under day_selected passes the lookup, and callers
   * get only View methods without a cast; monthSelected, weekSelected, yearSelected and the
   * separators are typed the same way.
   */
  @NonNull
  public final View daySelected;

  @NonNull
  public final View daySeparator;

  @NonNull
  public final ImageView forward;

  @NonNull
  public final TextView month;

  @NonNull
  public final View monthSelected;

  @NonNull
  public final View monthSeparator;

  @NonNull
  public final ConstraintLayout period;

  @NonNull
  public final TextView week;

  @NonNull
  public final View weekSelected;

  @NonNull
  public final View weekSeparator;

  @NonNull
  public final TextView year;

  @NonNull
  public final View yearSelected;

  /**
   * Only stores views that are already resolved and does no checking of its own, so every argument
   * must come from bind's null checks.
   */
  private PeriodPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout calendarContainer, @NonNull TextView calendarDate,
      @NonNull ImageView calendarIcon, @NonNull TextView day, @NonNull View daySelected,
      @NonNull View daySeparator, @NonNull ImageView forward, @NonNull TextView month,
      @NonNull View monthSelected, @NonNull View monthSeparator,
      @NonNull ConstraintLayout period, @NonNull TextView week, @NonNull View weekSelected,
      @NonNull View weekSeparator, @NonNull TextView year, @NonNull View yearSelected) {
    this.rootView = rootView;
    this.back = back;
    this.calendarContainer = calendarContainer;
    this.calendarDate = calendarDate;
    this.calendarIcon = calendarIcon;
    this.day = day;
    this.daySelected = daySelected;
    this.daySeparator = daySeparator;
    this.forward = forward;
    this.month = month;
    this.monthSelected = monthSelected;
    this.monthSeparator = monthSeparator;
    this.period = period;
    this.week = week;
    this.weekSelected = weekSelected;
    this.weekSeparator = weekSeparator;
    this.year = year;
    this.yearSelected = yearSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container to build layout params from, so
    // the root's own width and height attributes are not applied until something adds it to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params during inflation;
    // any attaching happens in the step below, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.period_picker, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodPickerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives a break and
    // identifies the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if both calendar_icon
    // and day were absent, calendar_icon is checked first and is the id reported, and day is never
    // looked up.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calendar_container;
      ConstraintLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calendar_date;
      TextView calendarDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarDate == null) {
        break missingId;
      }

      id = R.id.calendar_icon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_selected;
      View daySelected = ViewBindings.findChildViewById(rootView, id);
      if (daySelected == null) {
        break missingId;
      }

      id = R.id.day_separator;
      View daySeparator = ViewBindings.findChildViewById(rootView, id);
      if (daySeparator == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.month_selected;
      View monthSelected = ViewBindings.findChildViewById(rootView, id);
      if (monthSelected == null) {
        break missingId;
      }

      id = R.id.month_separator;
      View monthSeparator = ViewBindings.findChildViewById(rootView, id);
      if (monthSeparator == null) {
        break missingId;
      }

      id = R.id.period;
      ConstraintLayout period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.week_selected;
      View weekSelected = ViewBindings.findChildViewById(rootView, id);
      if (weekSelected == null) {
        break missingId;
      }

      id = R.id.week_separator;
      View weekSeparator = ViewBindings.findChildViewById(rootView, id);
      if (weekSeparator == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.year_selected;
      View yearSelected = ViewBindings.findChildViewById(rootView, id);
      if (yearSelected == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast needs the root passed to bind
      // to be a ConstraintLayout, or it throws ClassCastException here.
      return new PeriodPickerBinding((ConstraintLayout) rootView, back, calendarContainer,
          calendarDate, calendarIcon, day, daySelected, daySeparator, forward, month,
          monthSelected, monthSeparator, period, week, weekSelected, weekSeparator, year,
          yearSelected);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's NonNull result promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
