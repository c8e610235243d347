/*
 * View binding for fragment_dashboard_period_custom, a NestedScrollView root holding the controls
 * for choosing a custom period. These are start and end buttons with their date texts, a
 * comparison switch in its area, a RecyclerView of comparison period types and two labels. inflate
 * creates the layout and passes its root to bind. bind resolves all nine children by id in a fixed
 * order and returns the binding only if each one exists. The fields are set once in the private
 * constructor and never reassigned.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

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

import ru.garnetix.beauty.business.feature_dashboard.R;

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

  private FragmentDashboardPeriodCustomBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialSwitch compareSwith, @NonNull RecyclerView comparingPeriodType,
      @NonNull LinearLayout endButton, @NonNull TextView endDateValue,
      @NonNull TextView periodCompareLabel, @NonNull TextView periodStatLabel,
      @NonNull LinearLayout startButton, @NonNull TextView startDateValue,
      @NonNull RelativeLayout switchArea) {
    // All nine views and the root are stored as handed in; bind ensures none of them is null.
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
    // The view is inflated unattached and added to the parent afterwards, so bind sees the layout
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_period_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardPeriodCustomBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's id.
    int id;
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

      // For example, if the layout lacks endButton, compareSwith and comparingPeriodType have
      // already been found, id is R.id.endButton at the break, and the message names that resource
      // while the two found views are dropped.
      id = R.id.endButton;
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

      // switchArea is the last lookup, so it is checked only once every other child has been
      // found.
      id = R.id.switch_area;
      RelativeLayout switchArea = ViewBindings.findChildViewById(rootView, id);
      if (switchArea == null) {
        break missingId;
      }

      // Succeeds only when the root is a NestedScrollView; any other root type fails the cast.
      return new FragmentDashboardPeriodCustomBinding((NestedScrollView) rootView, compareSwith,
          comparingPeriodType, endButton, endDateValue, periodCompareLabel, periodStatLabel,
          startButton, startDateValue, switchArea);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
