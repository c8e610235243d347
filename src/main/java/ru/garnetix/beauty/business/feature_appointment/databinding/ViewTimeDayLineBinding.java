/*
 * Binds the day time-line layout, whose root is itself a DayTimeLine, and exposes no child fields.
 * Inflation ends in bind, which only checks the root for null and casts it.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.feature_appointment.R;
import ru.garnetix.beauty.business.feature_appointment.view.DayTimeLine;

public final class ViewTimeDayLineBinding implements ViewBinding {
  @NonNull
  private final DayTimeLine rootView;

  private ViewTimeDayLineBinding(@NonNull DayTimeLine rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DayTimeLine getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeDayLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeDayLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater give the root layout params. Attaching is done separately so
    // that the view handed to bind is the root and not the parent.
    View root = inflater.inflate(R.layout.view_time_day_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeDayLineBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than DayTimeLine makes this cast throw ClassCastException.
    return new ViewTimeDayLineBinding((DayTimeLine) rootView);
  }
}
