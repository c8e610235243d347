/*
 * Binds the children of the view_dash_entries layout to typed fields. Among them are a
 * PieChartView, a RecyclerView and several TextViews in pairs with matching compare views. As in
 * the sibling bindings, the inflate overloads inflate the layout and pass the root to bind. bind
 * looks up twelve children by ID. The parent field is filled from the root itself rather than by
 * lookup, so parent and rootView always hold the same object. An instance exists only once all
 * twelve lookups succeed; otherwise bind throws, naming the first ID it missed.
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

public final class ViewDashEntriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blurred;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RecyclerView legendEntries;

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

  private ViewDashEntriesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurred,
      @NonNull RelativeLayout body, @NonNull RecyclerView legendEntries,
      @NonNull RelativeLayout parent, @NonNull PieChartView pieChartEntries, @NonNull TextView sum,
      @NonNull TextView sumCompare, @NonNull TextView sumLabel, @NonNull TextView totalEntries,
      @NonNull TextView totalEntriesCompare, @NonNull TextView totalEntriesLabel,
      @NonNull TextView tvTitle, @NonNull LinearLayout widgetBody) {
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
    // Passes no parent, so the root receives no layout parameters from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root, which bind needs. An attaching
    // inflate would return parent here instead.
    View root = inflater.inflate(R.layout.view_dash_entries, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashEntriesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // Each null lookup breaks out of this block while id still names the view that failed. The
    // return at the end of the block is the only way out that skips the throw.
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

      // The root is the parent view, so it is taken by cast rather than looked up. id is not
      // changed here, so a cast failure throws ClassCastException instead of the missing-view
      // message.
      RelativeLayout parent = (RelativeLayout) rootView;

      // Lookups resume after the cast. The order of IDs from here on decides which name the
      // message reports when several are absent.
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

      // rootView is cast again here and passed twice, once as the root and once as parent.
      return new ViewDashEntriesBinding((RelativeLayout) rootView, blurred, body, legendEntries,
          parent, pieChartEntries, sum, sumCompare, sumLabel, totalEntries, totalEntriesCompare,
          totalEntriesLabel, tvTitle, widgetBody);
    }
    // Example: if sum_compare and tvTitle are both absent, the lookup breaks at sum_compare. Only
    // that name appears, and tvTitle and widget_body are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
