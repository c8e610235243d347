/*
 * Binds the gridview_item_calendar_worker_day layout: a RelativeLayout root with a separator view,
 * a day-number TextView and a worker_day_intensity view. bind looks these up in the order
 * separator, tvDayNumber, worker_day_intensity. It returns a holder only when all three exist, and
 * otherwise throws with the name of the first one missing. separator and workerDayIntensity are
 * typed as plain View, so any widget class with those ids is accepted.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class GridviewItemCalendarWorkerDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvDayNumber;

  @NonNull
  public final View workerDayIntensity;

  private GridviewItemCalendarWorkerDayBinding(@NonNull RelativeLayout rootView,
      @NonNull View separator, @NonNull TextView tvDayNumber, @NonNull View workerDayIntensity) {
    this.rootView = rootView;
    this.separator = separator;
    this.tvDayNumber = tvDayNumber;
    this.workerDayIntensity = workerDayIntensity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemCalendarWorkerDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemCalendarWorkerDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; a parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.gridview_item_calendar_worker_day, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemCalendarWorkerDayBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // separator is checked first: when it and tvDayNumber are both missing, the message names
      // only separator.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The id here is tvDayNumber in camel case, and the view with that id must be a TextView, or
      // the assignment throws ClassCastException.
      id = R.id.tvDayNumber;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      // Being typed as View, this lookup fails only when no view carries the id, never because of
      // the view's class.
      id = R.id.worker_day_intensity;
      View workerDayIntensity = ViewBindings.findChildViewById(rootView, id);
      if (workerDayIntensity == null) {
        break missingId;
      }

      // All three children are known to be non-null here; the root must be a RelativeLayout.
      return new GridviewItemCalendarWorkerDayBinding((RelativeLayout) rootView, separator,
          tvDayNumber, workerDayIntensity);
    }
    // id names the lookup that broke out, and its resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
