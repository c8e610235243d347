/*
 * Binds the gridview_item_calendar layout, whose root is a single TextView with no children. bind
 * needs no lookups: the root view is exposed both through getRoot and as tvDayNumber, so both
 * refer to the same object.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garnetix.beauty.business.R;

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
    View root = inflater.inflate(R.layout.gridview_item_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemCalendarBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the missing-view error, since here there is no id
    // to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting to TextView throws ClassCastException if the layout's root is any other view type.
    TextView tvDayNumber = (TextView) rootView;

    return new GridviewItemCalendarBinding((TextView) rootView, tvDayNumber);
  }
}
