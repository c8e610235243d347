/*
 * Wraps the sales_report_stat_item layout and its three texts: the name, the percent and the value
 * of a statistic. inflate builds the layout and calls bind, which looks up each text in turn and
 * builds the object only if all are present under a ConstraintLayout root.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class SalesReportStatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statName;

  @NonNull
  public final TextView statPercent;

  @NonNull
  public final TextView statValue;

  /**
   * Private, so only bind creates instances, and only with all three texts found. No field is ever
   * null.
   */
  private SalesReportStatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statName, @NonNull TextView statPercent, @NonNull TextView statValue) {
    this.rootView = rootView;
    this.statName = statName;
    this.statPercent = statPercent;
    this.statValue = statValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesReportStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesReportStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes LayoutParams here. attachToParent then decides whether
    // addView runs, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.sales_report_stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesReportStatItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order stat_name, stat_percent, stat_value, and each sets id first, so the
    // first absent one is reported. Example: a layout with stat_name and stat_value but no
    // stat_percent fails naming stat_percent.
    missingId: {
      id = R.id.stat_name;
      TextView statName = ViewBindings.findChildViewById(rootView, id);
      if (statName == null) {
        break missingId;
      }

      id = R.id.stat_percent;
      TextView statPercent = ViewBindings.findChildViewById(rootView, id);
      if (statPercent == null) {
        break missingId;
      }

      id = R.id.stat_value;
      TextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      return new SalesReportStatItemBinding((ConstraintLayout) rootView, statName, statPercent,
          statValue);
    }
    // id is the lookup that returned null; getResourceName expands it into the full resource name
    // shown in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
