/*
 * Binds the view_dash_entries layout, a RelativeLayout root holding a pie chart, a RecyclerView
 * legend, TextViews for sums, totals, their comparisons and labels, an ImageView and inner
 * layouts. bind looks up every child by id in a fixed order and, if all are found, hands them to
 * the private constructor. The first id not found ends the lookup and is reported in a
 * NullPointerException. inflate always goes through bind, so a binding never holds a null view.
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

public final class ViewDashEntriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blurred;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RecyclerView legendEntries;

  /**
   * Not a child lookup: this is the root view itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final PieChartView pieChartEntries;

  @NonNull
  public final TextView sum;

  @NonNull
  public final TextView sumCompare;

  @NonNull
  public final TextView sumLabel;

  @NonNull
  public final TextView totalEntries;

  @NonNull
  public final TextView totalEntriesCompare;

  @NonNull
  public final TextView totalEntriesLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout widgetBody;

  /**
   * Private, and the fields are final and set once, so a binding's views cannot be swapped after
   * bind.
   */
  private ViewDashEntriesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurred,
      @NonNull RelativeLayout body, @NonNull RecyclerView legendEntries,
      @NonNull RelativeLayout parent, @NonNull PieChartView pieChartEntries,
      @NonNull TextView sum, @NonNull TextView sumCompare, @NonNull TextView sumLabel,
      @NonNull TextView totalEntries, @NonNull TextView totalEntriesCompare,
      @NonNull TextView totalEntriesLabel, @NonNull TextView tvTitle,
      @NonNull LinearLayout widgetBody) {
    this.rootView = rootView;
    this.blurred = blurred;
    this.body = body;
    this.legendEntries = legendEntries;
    this.parent = parent;
    this.pieChartEntries = pieChartEntries;
    this.sum = sum;
    this.sumCompare = sumCompare;
    this.sumLabel = sumLabel;
    this.totalEntries = totalEntries;
    this.totalEntriesCompare = totalEntriesCompare;
    this.totalEntriesLabel = totalEntriesLabel;
    this.tvTitle = tvTitle;
    this.widgetBody = widgetBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the new view is added to parent. With false, parent only shapes the
   * layout params and may be null.
   */
  @NonNull
  public static ViewDashEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dash_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashEntriesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break reaches the code after the block, id
    // is the one that failed. The order of lookups decides which missing view is reported: if both
    // sum and tvTitle were absent, sum is checked first and is the one named.
    missingId: {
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

      id = R.id.legend_entries;
      RecyclerView legendEntries = ViewBindings.findChildViewById(rootView, id);
      if (legendEntries == null) {
        break missingId;
      }

      // The root needs no search or null check. The cast throws ClassCastException if bind is
      // given a view that is not a RelativeLayout, before any later lookup runs.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.pie_chart_entries;
      PieChartView pieChartEntries = ViewBindings.findChildViewById(rootView, id);
      if (pieChartEntries == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sum_compare;
      TextView sumCompare = ViewBindings.findChildViewById(rootView, id);
      if (sumCompare == null) {
        break missingId;
      }

      id = R.id.sum_label;
      TextView sumLabel = ViewBindings.findChildViewById(rootView, id);
      if (sumLabel == null) {
        break missingId;
      }

      id = R.id.total_entries;
      TextView totalEntries = ViewBindings.findChildViewById(rootView, id);
      if (totalEntries == null) {
        break missingId;
      }

      id = R.id.total_entries_compare;
      TextView totalEntriesCompare = ViewBindings.findChildViewById(rootView, id);
      if (totalEntriesCompare == null) {
        break missingId;
      }

      id = R.id.total_entries_label;
      TextView totalEntriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalEntriesLabel == null) {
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

      // Reached only when all twelve lookups succeeded. The root is passed twice, as rootView and
      // again as parent.
      return new ViewDashEntriesBinding((RelativeLayout) rootView, blurred, body, legendEntries,
          parent, pieChartEntries, sum, sumCompare, sumLabel, totalEntries, totalEntriesCompare,
          totalEntriesLabel, tvTitle, widgetBody);
    }
    // Example: a layout lacking sum_compare breaks with id equal to R.id.sum_compare, and the
    // message becomes "Missing required view with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
