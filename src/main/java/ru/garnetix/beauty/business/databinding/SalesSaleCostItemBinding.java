/*
 * Binds the sale-cost summary block: a header, the cost amount and its percentage, three value
 * texts named top, middle and bottom, and two RecyclerViews, chart and chartItems. inflate builds
 * R.layout.sales_sale_cost_item and passes the root to bind. bind finds all eight children before
 * the private constructor is called, so callers can rely on every field being set.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesSaleCostItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomValue;

  /**
   * The binding sets no adapter or layout manager on chart or chartItems; the caller must supply
   * both before either list shows rows.
   */
  @NonNull
  public final RecyclerView chart;

  @NonNull
  public final RecyclerView chartItems;

  @NonNull
  public final TextView costAmount;

  @NonNull
  public final TextView costPercentAmount;

  @NonNull
  public final TextView middleValue;

  @NonNull
  public final TextView summaryHeader;

  @NonNull
  public final TextView topValue;

  private SalesSaleCostItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomValue, @NonNull RecyclerView chart,
      @NonNull RecyclerView chartItems, @NonNull TextView costAmount,
      @NonNull TextView costPercentAmount, @NonNull TextView middleValue,
      @NonNull TextView summaryHeader, @NonNull TextView topValue) {
    this.rootView = rootView;
    this.bottomValue = bottomValue;
    this.chart = chart;
    this.chartItems = chartItems;
    this.costAmount = costAmount;
    this.costPercentAmount = costPercentAmount;
    this.middleValue = middleValue;
    this.summaryHeader = summaryHeader;
    this.topValue = topValue;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesSaleCostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesSaleCostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the right layout params without attaching; the
    // manual addView then attaches only when asked.
    View root = inflater.inflate(R.layout.sales_sale_cost_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSaleCostItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent ID. With bottom_value and chart
    // present but chart_items missing, id holds chart_items when the break jumps out.
    missingId: {
      id = R.id.bottom_value;
      TextView bottomValue = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue == null) {
        break missingId;
      }

      id = R.id.chart;
      // findChildViewById takes its return type from the variable, so a view with this ID that is
      // not a RecyclerView fails with ClassCastException here rather than returning null.
      RecyclerView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_items;
      RecyclerView chartItems = ViewBindings.findChildViewById(rootView, id);
      if (chartItems == null) {
        break missingId;
      }

      id = R.id.cost_amount;
      TextView costAmount = ViewBindings.findChildViewById(rootView, id);
      if (costAmount == null) {
        break missingId;
      }

      id = R.id.cost_percent_amount;
      TextView costPercentAmount = ViewBindings.findChildViewById(rootView, id);
      if (costPercentAmount == null) {
        break missingId;
      }

      id = R.id.middle_value;
      TextView middleValue = ViewBindings.findChildViewById(rootView, id);
      if (middleValue == null) {
        break missingId;
      }

      id = R.id.summary_header;
      TextView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = R.id.top_value;
      TextView topValue = ViewBindings.findChildViewById(rootView, id);
      if (topValue == null) {
        break missingId;
      }

      return new SalesSaleCostItemBinding((ConstraintLayout) rootView, bottomValue, chart,
          chartItems, costAmount, costPercentAmount, middleValue, summaryHeader, topValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
