/*
 * Binds the schedule worker toolbar layout, whose RelativeLayout root is also exposed as
 * toolbarScheduleWorker and contains one required year text. inflate builds the tree, and bind
 * checks only that text view, throwing with its resource name if it is absent.
 */
package ru.garnetix.beauty.business.feature_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_schedule.R;

public final class ToolbarScheduleWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout toolbarScheduleWorker;

  @NonNull
  public final TextView tvScheduleYear;

  private ToolbarScheduleWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout toolbarScheduleWorker, @NonNull TextView tvScheduleYear) {
    this.rootView = rootView;
    this.toolbarScheduleWorker = toolbarScheduleWorker;
    this.tvScheduleYear = tvScheduleYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScheduleWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScheduleWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens in the next step, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_schedule_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScheduleWorkerBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the missing view's ID.
    int id;
    missingId: {
      // The root doubles as this field, so no lookup is made; a root that is not a RelativeLayout
      // fails with ClassCastException.
      RelativeLayout toolbarScheduleWorker = (RelativeLayout) rootView;

      id = R.id.tvScheduleYear;
      TextView tvScheduleYear = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleYear == null) {
        break missingId;
      }

      return new ToolbarScheduleWorkerBinding((RelativeLayout) rootView, toolbarScheduleWorker,
          tvScheduleYear);
    }
    // Reached only when tvScheduleYear was not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
