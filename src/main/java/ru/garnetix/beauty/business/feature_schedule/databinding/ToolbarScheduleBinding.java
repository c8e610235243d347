/*
 * Binds the schedule toolbar layout, a RelativeLayout root holding an arrow image, a title
 * container and a year text. bind looks up these three children by ID, in that order, and throws
 * naming the first one that is absent. The toolbarSchedule field is not looked up; it is the root
 * itself, so it and getRoot return the same view.
 */
package ru.garnetix.beauty.business.feature_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_schedule.R;

public final class ToolbarScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivScheduleArrow;

  @NonNull
  public final LinearLayout layoutScheduleTitle;

  @NonNull
  public final RelativeLayout toolbarSchedule;

  @NonNull
  public final TextView tvScheduleYear;

  private ToolbarScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivScheduleArrow, @NonNull LinearLayout layoutScheduleTitle,
      @NonNull RelativeLayout toolbarSchedule, @NonNull TextView tvScheduleYear) {
    this.rootView = rootView;
    this.ivScheduleArrow = ivScheduleArrow;
    this.layoutScheduleTitle = layoutScheduleTitle;
    this.toolbarSchedule = toolbarSchedule;
    this.tvScheduleYear = tvScheduleYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout parameters. The manual addView
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.ivScheduleArrow;
      ImageView ivScheduleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleArrow == null) {
        break missingId;
      }

      id = R.id.layoutScheduleTitle;
      LinearLayout layoutScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutScheduleTitle == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root view. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout, and it does so before the
      // year text is checked.
      RelativeLayout toolbarSchedule = (RelativeLayout) rootView;

      id = R.id.tvScheduleYear;
      TextView tvScheduleYear = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleYear == null) {
        break missingId;
      }

      return new ToolbarScheduleBinding((RelativeLayout) rootView, ivScheduleArrow,
          layoutScheduleTitle, toolbarSchedule, tvScheduleYear);
    }
    // Resolves the ID saved just before the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
