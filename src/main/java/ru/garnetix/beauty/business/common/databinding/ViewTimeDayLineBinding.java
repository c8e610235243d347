/*
 * Binds a layout whose root is itself a DayTimeLine and which has no child views to look up.
 * inflate creates it from R.layout.view_time_day_line, and bind only checks and casts the root.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.time.DayTimeLine;

public final class ViewTimeDayLineBinding implements ViewBinding {
  @NonNull
  private final DayTimeLine rootView;

  /**
   * Only the root is stored, since the layout exposes no children by id.
   */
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
    // Inflates without attaching so the call returns the DayTimeLine root for bind.
    View root = inflater.inflate(R.layout.view_time_day_line, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeDayLineBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on, this null check is the only error path besides the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a DayTimeLine.
    return new ViewTimeDayLineBinding((DayTimeLine) rootView);
  }
}
