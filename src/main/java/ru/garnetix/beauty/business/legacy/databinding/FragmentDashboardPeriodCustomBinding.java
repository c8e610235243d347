/*
 * Binds the custom-period dashboard layout, rooted at a NestedScrollView, to nine required
 * children: a MaterialSwitch, a RecyclerView, two LinearLayout buttons, four TextViews and a
 * RelativeLayout. Both inflate overloads build the tree and pass its root to bind, which resolves
 * the children in a fixed order, stops at the first one absent and throws with that id's resource
 * name. The fields are public and final, so callers read the views directly and the set of views
 * is fixed once bind returns.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentDashboardPeriodCustomBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialSwitch compareSwith;

  @NonNull
  public final RecyclerView comparingPeriodType;

  @NonNull
  public final LinearLayout endButton;

  @NonNull
  public final TextView endDateValue;

  @NonNull
  public final TextView periodCompareLabel;

  @NonNull
  public final TextView periodStatLabel;

  @NonNull
  public final LinearLayout startButton;

  @NonNull
  public final TextView startDateValue;

  @NonNull
  public final RelativeLayout switchArea;

  /**
   * Private, so instances exist only through bind, which supplies every argument as a non-null
   * view found under rootView.
   */
  private FragmentDashboardPeriodCustomBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialSwitch compareSwith, @NonNull RecyclerView comparingPeriodType,
      @NonNull LinearLayout endButton, @NonNull TextView endDateValue,
      @NonNull TextView periodCompareLabel, @NonNull TextView periodStatLabel,
      @NonNull LinearLayout startButton, @NonNull TextView startDateValue,
      @NonNull RelativeLayout switchArea) {
    this.rootView = rootView;
    this.compareSwith = compareSwith;
    this.comparingPeriodType = comparingPeriodType;
    this.endButton = endButton;
    this.endDateValue = endDateValue;
    this.periodCompareLabel = periodCompareLabel;
    this.periodStatLabel = periodStatLabel;
    this.startButton = startButton;
    this.startDateValue = startDateValue;
    this.switchArea = switchArea;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardPeriodCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardPeriodCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching lets the root take layout params from the
    // parent while the method still receives the layout root to bind.
    View root = inflater.inflate(R.layout.fragment_dashboard_period_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardPeriodCustomBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up under rootView and breaks out on null, so the code
    // after the block always sees the id that failed.
    missingId: {
      id = R.id.compare_swith;
      MaterialSwitch compareSwith = ViewBindings.findChildViewById(rootView, id);
      if (compareSwith == null) {
        break missingId;
      }

      id = R.id.comparing_period_type;
      RecyclerView comparingPeriodType = ViewBindings.findChildViewById(rootView, id);
      if (comparingPeriodType == null) {
        break missingId;
      }

      id = R.id.end_button;
      LinearLayout endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.end_date_value;
      TextView endDateValue = ViewBindings.findChildViewById(rootView, id);
      if (endDateValue == null) {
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

      // This id is camel-case unlike its neighbours; it must match the id declared in the layout
      // exactly, or this lookup fails and the message names startButton.
      id = R.id.startButton;
      LinearLayout startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_date_value;
      TextView startDateValue = ViewBindings.findChildViewById(rootView, id);
      if (startDateValue == null) {
        break missingId;
      }

      id = R.id.switch_area;
      RelativeLayout switchArea = ViewBindings.findChildViewById(rootView, id);
      if (switchArea == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a NestedScrollView, which also
      // applies when bind is called directly on some other view.
      return new FragmentDashboardPeriodCustomBinding((NestedScrollView) rootView, compareSwith,
          comparingPeriodType, endButton, endDateValue, periodCompareLabel, periodStatLabel,
          startButton, startDateValue, switchArea);
    }
    // Example: when end_date_value is absent but all earlier views exist, id still holds
    // R.id.end_date_value and the message ends in id/end_date_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
