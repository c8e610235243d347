/*
 * Binds the children of the view_dash_sales layout to typed fields, mirroring the entries binding
 * but for a sales chart and legend. The inflate overloads inflate the layout without attaching and
 * then hand its root to bind. bind checks ten children by ID in a fixed order and fills parent by
 * casting the root. After all ten lookups succeed, it builds the instance. A missing child ends in
 * a NullPointerException naming the first ID not found.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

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

import ru.garnetix.beauty.business.common.view.PieChartView;
import ru.garnetix.beauty.business.feature_dashboard.R;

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
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the view returned is the layout root and can be bound. The parent
    // only contributes layout parameters.
    View root = inflater.inflate(R.layout.view_dash_sales, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashSalesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // A break leaves id set to the view just tried, which the code after the block reports. A full
    // pass returns from inside, and the throw is skipped.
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

      // No lookup is needed because the root itself is the parent view. A root that is not a
      // RelativeLayout throws ClassCastException here, and that ends bind early.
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

      // rootView is passed twice, as the root and as parent, so both fields hold the same
      // RelativeLayout.
      return new ViewDashSalesBinding((RelativeLayout) rootView, averageRoll, blurred, body,
          legendSales, parent, pieChartSales, salesLabel, salesVolume, salesVolumeCompare, tvTitle,
          widgetBody);
    }
    // Example: with average_roll present and blurred absent, the lookup stops at blurred. The
    // message names it, and the remaining eight IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
