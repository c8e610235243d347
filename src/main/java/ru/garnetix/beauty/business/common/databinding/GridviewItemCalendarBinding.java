/*
 * Wraps the gridview_item_calendar layout, whose whole tree is a single TextView. bind checks the
 * root for null and casts it. The same object is then stored both as the root and as tvDayNumber.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.common.R;

public final class GridviewItemCalendarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDayNumber;

  private GridviewItemCalendarBinding(@NonNull TextView rootView, @NonNull TextView tvDayNumber) {
    this.rootView = rootView;
    this.tvDayNumber = tvDayNumber;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag check below, and parent must be non-null when that flag is
    // set.
    View root = inflater.inflate(R.layout.gridview_item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemCalendarBinding bind(@NonNull View rootView) {
    // No child lookup happens, so this null test is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvDayNumber is the root itself; a root that is not a TextView throws ClassCastException.
    TextView tvDayNumber = (TextView) rootView;

    // The same view is passed twice, so getRoot() and tvDayNumber refer to one object.
    return new GridviewItemCalendarBinding((TextView) rootView, tvDayNumber);
  }
}
