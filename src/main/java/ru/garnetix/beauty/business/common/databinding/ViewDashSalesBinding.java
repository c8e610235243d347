/*
 * Binds the view_dash_sales layout: a RelativeLayout root with a sales pie chart, its RecyclerView
 * legend, TextViews for average roll, sales volume, its comparison, a label and a title, an
 * ImageView and inner layouts. inflate builds the hierarchy and calls bind. bind resolves each
 * child by id in sequence and passes them all to the private constructor, or throws a
 * NullPointerException naming the first id it could not find.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.PieChartView;

public final class ViewDashSalesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView averageRoll;

  @NonNull
  public final ImageView blurred;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RecyclerView legendSales;

  /**
   * Holds the root view itself rather than a found child, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final PieChartView pieChartSales;

  @NonNull
  public final TextView salesLabel;

  @NonNull
  public final TextView salesVolume;

  @NonNull
  public final TextView salesVolumeCompare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout widgetBody;

  /**
   * Only bind calls this, after every view has been checked for null.
   */
  private ViewDashSalesBinding(@NonNull RelativeLayout rootView, @NonNull TextView averageRoll,
      @NonNull ImageView blurred, @NonNull RelativeLayout body, @NonNull RecyclerView legendSales,
      @NonNull RelativeLayout parent, @NonNull PieChartView pieChartSales,
      @NonNull TextView salesLabel, @NonNull TextView salesVolume,
      @NonNull TextView salesVolumeCompare, @NonNull TextView tvTitle,
      @NonNull LinearLayout widgetBody) {
    this.rootView = rootView;
    this.averageRoll = averageRoll;
    this.blurred = blurred;
    this.body = body;
    this.legendSales = legendSales;
    this.parent = parent;
    this.pieChartSales = pieChartSales;
    this.salesLabel = salesLabel;
    this.salesVolume = salesVolume;
    this.salesVolumeCompare = salesVolumeCompare;
    this.tvTitle = tvTitle;
    this.widgetBody = widgetBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only a non-null parent works with attachToParent true, because addView is called on it. With
   * false the view is returned detached.
   */
  @NonNull
  public static ViewDashSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dash_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashSalesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of the labeled block leaves the failing
    // id behind for the message.
    missingId: {
      id = R.id.average_roll;
      TextView averageRoll = ViewBindings.findChildViewById(rootView, id);
      if (averageRoll == null) {
        break missingId;
      }

      id = R.id.blurred;
      ImageView blurred = ViewBindings.findChildViewById(rootView, id);
      if (blurred == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.legend_sales;
      RecyclerView legendSales = ViewBindings.findChildViewById(rootView, id);
      if (legendSales == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup. A view that is not a RelativeLayout
      // makes bind throw ClassCastException here, even though average_roll, blurred, body and
      // legend_sales were already found.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.pie_chart_sales;
      PieChartView pieChartSales = ViewBindings.findChildViewById(rootView, id);
      if (pieChartSales == null) {
        break missingId;
      }

      id = R.id.sales_label;
      TextView salesLabel = ViewBindings.findChildViewById(rootView, id);
      if (salesLabel == null) {
        break missingId;
      }

      id = R.id.sales_volume;
      TextView salesVolume = ViewBindings.findChildViewById(rootView, id);
      if (salesVolume == null) {
        break missingId;
      }

      id = R.id.sales_volume_compare;
      TextView salesVolumeCompare = ViewBindings.findChildViewById(rootView, id);
      if (salesVolumeCompare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.widget_body;
      LinearLayout widgetBody = ViewBindings.findChildViewById(rootView, id);
      if (widgetBody == null) {
        break missingId;
      }

      // All ten lookups passed. The constructor receives the root twice, once as rootView and once
      // as parent.
      return new ViewDashSalesBinding((RelativeLayout) rootView, averageRoll, blurred, body,
          legendSales, parent, pieChartSales, salesLabel, salesVolume, salesVolumeCompare, tvTitle,
          widgetBody);
    }
    // For example, a missing sales_volume leaves id at R.id.sales_volume, so the message ends with
    // that entry's resource name, and later views such as tvTitle are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
