/*
 * Inflates or wraps fragment_schedule_edit and exposes its FrameLayout root and the schedule
 * ComposeView. inflate creates the views and bind checks them, so a caller may also bind a view it
 * inflated itself.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_profile.R;

/**
 * Binding for fragment_schedule_edit: a FrameLayout root holding the schedule ComposeView.
 */
public final class FragmentScheduleEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView schedule;

  private FragmentScheduleEditBinding(@NonNull FrameLayout rootView, @NonNull ComposeView schedule) {
    this.rootView = rootView;
    this.schedule = schedule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_edit, parent, false);
    // If attachToParent is true and parent is null, the call fails here, so a parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleEditBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw; the successful path returns
    // from inside it.
    missingId: {
      id = R.id.schedule;
      ComposeView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      // The root must be a FrameLayout, since the cast throws ClassCastException otherwise.
      return new FragmentScheduleEditBinding((FrameLayout) rootView, schedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing id, for example a name ending in
    // id/schedule.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
