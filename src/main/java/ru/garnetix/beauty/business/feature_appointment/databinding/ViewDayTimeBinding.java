/*
 * Binds the view_day_time layout, a RelativeLayout root holding a DayTimeView from the common view
 * package under spinners_area. Callers inflate or bind, then work with the DayTimeView through the
 * public field. bind refuses to build the binding when that child is absent and throws a
 * NullPointerException with its resource name.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;
import ru.garnetix.beauty.business.common.view.time.DayTimeView;

public final class ViewDayTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a DayTimeView; a view of another class under spinners_area makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final DayTimeView spinnersArea;

  private ViewDayTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull DayTimeView spinnersArea) {
    this.rootView = rootView;
    this.spinnersArea = spinnersArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching follows separately, so bind
    // gets the RelativeLayout root.
    View root = inflater.inflate(R.layout.view_day_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spinners_area;
      DayTimeView spinnersArea = ViewBindings.findChildViewById(rootView, id);
      if (spinnersArea == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ViewDayTimeBinding((RelativeLayout) rootView, spinnersArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
