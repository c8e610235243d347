/*
 * Binds one bonus widget row from list_item_bonus_widget to a PieChartView, a RecyclerView, a
 * RelativeLayout and two TextViews. Creating the root, optionally adding it to a parent, and
 * resolving the five required children by ID all happen in one call chain. That chain fails on the
 * first missing child, so a returned binding always has every field set.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.PieChartView;
import ru.garnetix.beauty.business.feature_bonuses.R;

public final class ListItemBonusWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTimeArea;

  /**
   * Only the RecyclerView itself is bound here. This class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView legendSales;

  @NonNull
  public final PieChartView pieChartSales;

  @NonNull
  public final RelativeLayout rlWidget;

  @NonNull
  public final TextView searchEmpty;

  private ListItemBonusWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateTimeArea, @NonNull RecyclerView legendSales,
      @NonNull PieChartView pieChartSales, @NonNull RelativeLayout rlWidget,
      @NonNull TextView searchEmpty) {
    this.rootView = rootView;
    this.dateTimeArea = dateTimeArea;
    this.legendSales = legendSales;
    this.pieChartSales = pieChartSales;
    this.rlWidget = rlWidget;
    this.searchEmpty = searchEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBonusWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaches the row nor gives it parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBonusWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the row itself; addView below does that, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_bonus_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBonusWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break leaves it on the failed ID for the
    // message below.
    missingId: {
      id = R.id.date_time_area;
      TextView dateTimeArea = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeArea == null) {
        break missingId;
      }

      id = R.id.legend_sales;
      RecyclerView legendSales = ViewBindings.findChildViewById(rootView, id);
      if (legendSales == null) {
        break missingId;
      }

      id = R.id.pie_chart_sales;
      PieChartView pieChartSales = ViewBindings.findChildViewById(rootView, id);
      if (pieChartSales == null) {
        break missingId;
      }

      id = R.id.rl_widget;
      RelativeLayout rlWidget = ViewBindings.findChildViewById(rootView, id);
      if (rlWidget == null) {
        break missingId;
      }

      id = R.id.search_empty;
      TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a wrong root type shows up as a
      // ClassCastException only once every child has been found.
      return new ListItemBonusWidgetBinding((RelativeLayout) rootView, dateTimeArea, legendSales,
          pieChartSales, rlWidget, searchEmpty);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing rl_widget
    // yields a name ending in id/rl_widget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
