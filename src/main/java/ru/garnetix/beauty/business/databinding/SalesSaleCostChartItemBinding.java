/*
 * Binds the chart-item layout, holding a bar view and its percentage label so a row can set both
 * after one lookup. inflate builds R.layout.sales_sale_cost_chart_item and hands the root to bind,
 * which either returns a binding with both children or throws.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesSaleCostChartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  @Override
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
    View root = inflater.inflate(R.layout.sales_sale_cost_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSaleCostChartItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.percent_bar;
      // percentBar is typed as plain View, so any view class carrying this ID is accepted.
      View percentBar = ViewBindings.findChildViewById(rootView, id);
      if (percentBar == null) {
        break missingId;
      }

      id = R.id.percent_value;
      TextView percentValue = ViewBindings.findChildViewById(rootView, id);
      if (percentValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SalesSaleCostChartItemBinding((ConstraintLayout) rootView, percentBar,
          percentValue);
    }
    // Reached only through a break; id then holds the missing child's ID, which is turned into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
