/*
 * Gives typed access to the views of the period_picker layout. inflate builds that layout and
 * hands its root to bind, and bind can also be called on a tree already inflated from it. bind
 * looks up each required child by id in a fixed order and passes all of them to the private
 * constructor, which stores them in final fields. The root is kept privately behind getRoot. The
 * first child that cannot be found stops binding with an exception naming its id.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;

public final class PeriodPickerBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which narrows its return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Reached only from bind, after every lookup has succeeded. Many parameters share a type, so the
   * argument order in bind must match this list, since a swap would still compile.
   */
  private PeriodPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout calendarContainer, @NonNull TextView calendarDate,
      @NonNull ImageView calendarIcon, @NonNull TextView day, @NonNull View daySelected,
      @NonNull View daySeparator, @NonNull ImageView forward, @NonNull TextView month,
      @NonNull View monthSelected, @NonNull View monthSeparator, @NonNull ConstraintLayout period,
      @NonNull TextView week, @NonNull View weekSelected, @NonNull View weekSeparator,
      @NonNull TextView year, @NonNull View yearSelected) {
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
    // With no parent, the inflater has nothing to resolve the root's layout params against. The
    // result stays detached until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root rather than parent, which is what
    // bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.period_picker, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodPickerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after an early break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.back;
      // Returns null when no view below rootView has this id. The result is cast to the assigned
      // type, so a view of another class under this id throws ClassCastException.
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

      // Every lookup has succeeded by this point; the layout root must be a ConstraintLayout or
      // this cast throws.
      return new PeriodPickerBinding((ConstraintLayout) rootView, back, calendarContainer,
          calendarDate, calendarIcon, day, daySelected, daySeparator, forward, month, monthSelected,
          monthSeparator, period, week, weekSelected, weekSeparator, year, yearSelected);
    }
    // Example: with both calendar_date and week absent, the block exits at calendar_date, so only
    // that entry appears in the message, in the package:type/entry form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull contract of bind and of both
    // inflate overloads that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
