/*
 * Holds typed references to the views of the retention period page layout, so callers use fields
 * instead of repeated lookups. Either inflate method builds the view tree and hands its root to
 * bind, which finds five required children by ID and fails on the first one absent. The root must
 * itself be a NestedScrollView, and getRoot returns it for a fragment to display.
 */
package ru.garnetix.beauty.business.feature_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_retention.R;

public final class FragmentRetentionPeriodPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView comparingPeriodType;

  @NonNull
  public final TextView periodCompareLabel;

  @NonNull
  public final TextView periodStatLabel;

  @NonNull
  public final RecyclerView periodType;

  @NonNull
  public final RelativeLayout switchArea;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentRetentionPeriodPageBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView comparingPeriodType, @NonNull TextView periodCompareLabel,
      @NonNull TextView periodStatLabel, @NonNull RecyclerView periodType,
      @NonNull RelativeLayout switchArea) {
    this.rootView = rootView;
    this.comparingPeriodType = comparingPeriodType;
    this.periodCompareLabel = periodCompareLabel;
    this.periodStatLabel = periodStatLabel;
    this.periodType = periodType;
    this.switchArea = switchArea;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetentionPeriodPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetentionPeriodPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, not the parent, which is what bind
    // needs; the parent still supplies layout parameters. When attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_retention_period_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetentionPeriodPageBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps out of this labelled block to one error path; id always holds the
    // last ID tried, so the message names the first missing view.
    missingId: {
      id = R.id.comparing_period_type;
      RecyclerView comparingPeriodType = ViewBindings.findChildViewById(rootView, id);
      if (comparingPeriodType == null) {
        break missingId;
      }

      id = R.id.period_compare_label;
      TextView periodCompareLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodCompareLabel == null) {
        break missingId;
      }

      id = R.id.period_stat_label;
      TextView periodStatLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodStatLabel == null) {
        break missingId;
      }

      id = R.id.period_type;
      RecyclerView periodType = ViewBindings.findChildViewById(rootView, id);
      if (periodType == null) {
        break missingId;
      }

      id = R.id.switch_area;
      RelativeLayout switchArea = ViewBindings.findChildViewById(rootView, id);
      if (switchArea == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a NestedScrollView.
      return new FragmentRetentionPeriodPageBinding((NestedScrollView) rootView,
          comparingPeriodType, periodCompareLabel, periodStatLabel, periodType, switchArea);
    }
    // getResourceName gives the full name, such as package:id/period_type, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
