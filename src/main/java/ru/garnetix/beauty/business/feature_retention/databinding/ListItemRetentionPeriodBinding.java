/*
 * Holds typed references to the views of one row in the retention period list. A row is inflated
 * from its layout and bound by finding three required children by ID, failing on the first one
 * absent. The root must be a RelativeLayout.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_retention.R;

public final class ListItemRetentionPeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView periodName;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Private, so every instance comes from bind, after all three views have been found.
   */
  private ListItemRetentionPeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endDate, @NonNull TextView periodName, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.periodName = periodName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRetentionPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRetentionPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row's own root, not the parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_retention_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRetentionPeriodBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the last ID tried, so a break from this block names the first missing view.
    missingId: {
      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.period_name;
      TextView periodName = ViewBindings.findChildViewById(rootView, id);
      if (periodName == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ListItemRetentionPeriodBinding((RelativeLayout) rootView, endDate, periodName,
          radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
