/*
 * View binding for fragment_dashboard_period_page, a NestedScrollView root holding a period-type
 * list, a comparison switch in its area, a comparison period-type list and two labels. inflate
 * creates the layout and passes its root to bind. bind resolves the children by id and returns the
 * binding only when all of them are present. nsvDashboard is not looked up: bind takes it from the
 * root itself, so that field and getRoot() return the same object.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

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

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class FragmentDashboardPeriodPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialSwitch compareSwith;

  @NonNull
  public final RecyclerView comparingPeriodType;

  @NonNull
  public final NestedScrollView nsvDashboard;

  @NonNull
  public final TextView periodCompareLabel;

  @NonNull
  public final TextView periodStatLabel;

  @NonNull
  public final RecyclerView periodType;

  @NonNull
  public final RelativeLayout switchArea;

  private FragmentDashboardPeriodPageBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialSwitch compareSwith, @NonNull RecyclerView comparingPeriodType,
      @NonNull NestedScrollView nsvDashboard, @NonNull TextView periodCompareLabel,
      @NonNull TextView periodStatLabel, @NonNull RecyclerView periodType,
      @NonNull RelativeLayout switchArea) {
    this.rootView = rootView;
    this.compareSwith = compareSwith;
    this.comparingPeriodType = comparingPeriodType;
    this.nsvDashboard = nsvDashboard;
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
  public static FragmentDashboardPeriodPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardPeriodPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so bind always gets the layout root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_period_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardPeriodPageBinding bind(@NonNull View rootView) {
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

      // There is no id lookup or null check here. The scroll view is the layout root, so it is the
      // root cast directly, and a break can never name it.
      NestedScrollView nsvDashboard = (NestedScrollView) rootView;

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

      // For example, if period_type is missing, the switch, the comparison list and both labels
      // have already been found. id is R.id.period_type at the break, and the exception names that
      // id.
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

      // The root appears twice, as rootView and as nsvDashboard. A root that is not a
      // NestedScrollView has already failed at the earlier cast.
      return new FragmentDashboardPeriodPageBinding((NestedScrollView) rootView, compareSwith,
          comparingPeriodType, nsvDashboard, periodCompareLabel, periodStatLabel, periodType,
          switchArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
