/*
 * Wraps the sales_sale_cost_chart_item layout, which has a bar view and a percent text. inflate
 * builds the layout and calls bind, which requires both children and a ConstraintLayout root
 * before constructing the object.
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

public final class SalesSaleCostChartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any sizing or colouring of the bar goes through View and its layout
   * params.
   */
  @NonNull
  public final View percentBar;

  @NonNull
  public final TextView percentValue;

  private SalesSaleCostChartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View percentBar, @NonNull TextView percentValue) {
    this.rootView = rootView;
    this.percentBar = percentBar;
    this.percentValue = percentValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesSaleCostChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesSaleCostChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. addView below adds the view only when attachToParent is true,
    // and then it requires a non-null parent.
    View root = inflater.inflate(R.layout.sales_sale_cost_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSaleCostChartItemBinding bind(@NonNull View rootView) {
    int id;
    // percent_bar is checked before percent_value, so if both are absent the message names
    // percent_bar.
    missingId: {
      id = R.id.percent_bar;
      View percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.percent_value;
      TextView percentValue = ViewBindings.findChildViewById(rootView, id);
      if (percentValue == null) {
        break missingId;
      }

      return new SalesSaleCostChartItemBinding((ConstraintLayout) rootView, percentBar,
          percentValue);
    }
    // Reached only by a break, with id naming the missing child in full resource-name form.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
