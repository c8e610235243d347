/*
 * Binds the period page layout: a NestedScrollView root holding a compare switch, two
 * RecyclerViews, two label TextViews and a RelativeLayout switch area. For the switch, comparing
 * list, labels and switch area it uses the same ids as FragmentDashboardPeriodCustomBinding, with
 * periodType in place of that binding's date views, so each layout must declare those shared ids.
 * inflate creates the tree and calls bind, which either returns a complete binding or throws
 * naming the first id it could not find.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentDashboardPeriodPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialSwitch compareSwith;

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
   * Receives views already checked for null by bind; the constructor itself performs no checks.
   */
  private FragmentDashboardPeriodPageBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialSwitch compareSwith, @NonNull RecyclerView comparingPeriodType,
      @NonNull TextView periodCompareLabel, @NonNull TextView periodStatLabel,
      @NonNull RecyclerView periodType, @NonNull RelativeLayout switchArea) {
    this.rootView = rootView;
    this.compareSwith = compareSwith;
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
  public static FragmentDashboardPeriodPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardPeriodPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the three-argument form with false still lets the parent supply layout params while
    // returning the layout root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_dashboard_period_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardPeriodPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups follow in this order; the first one that returns null ends the block, and
      // later views are never searched.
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

      // periodType comes after the labels in this order, so a layout missing both a label and
      // periodType reports the label.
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

      return new FragmentDashboardPeriodPageBinding((NestedScrollView) rootView, compareSwith,
          comparingPeriodType, periodCompareLabel, periodStatLabel, periodType, switchArea);
    }
    // getResourceName converts the stored int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
