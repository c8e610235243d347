/*
 * Binds the sum-of-sales block: a header, the sales amount and its percentage, a list, a more
 * text, two image switches and a SegmentedControl2. inflate builds
 * R.layout.sales_sum_of_sales_item and passes its root to bind. bind finds all eight children in a
 * fixed order before the private constructor runs, so each public field is set once and never
 * null.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControl2;

public final class SalesSumOfSalesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView employeesSwitch;

  /**
   * No adapter or layout manager is set here; the caller configures list before it can show rows.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView listSwitch;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView salesAmount;

  @NonNull
  public final TextView salesPercentAmount;

  /**
   * Typed as SegmentedControl2, so the view under segment_control in the layout must be that class
   * or a subclass.
   */
  @NonNull
  public final SegmentedControl2 segmentControl;

  @NonNull
  public final TextView summaryHeader;

  private SalesSumOfSalesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView employeesSwitch, @NonNull RecyclerView list,
      @NonNull ImageView listSwitch, @NonNull TextView more, @NonNull TextView salesAmount,
      @NonNull TextView salesPercentAmount, @NonNull SegmentedControl2 segmentControl,
      @NonNull TextView summaryHeader) {
    this.rootView = rootView;
    this.employeesSwitch = employeesSwitch;
    this.list = list;
    this.listSwitch = listSwitch;
    this.more = more;
    this.salesAmount = salesAmount;
    this.salesPercentAmount = salesPercentAmount;
    this.segmentControl = segmentControl;
    this.summaryHeader = summaryHeader;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesSumOfSalesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesSumOfSalesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params but returns the layout's root, so bind
    // receives that root rather than the parent; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.sales_sum_of_sales_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSumOfSalesItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is employees_switch, list, list_switch, more, sales_amount, sales_percent_amount,
    // segment_control, summary_header. A layout missing list_switch and summary_header fails on
    // list_switch.
    missingId: {
      id = R.id.employees_switch;
      ImageView employeesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (employeesSwitch == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_switch;
      ImageView listSwitch = ViewBindings.findChildViewById(rootView, id);
      if (listSwitch == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.sales_amount;
      TextView salesAmount = ViewBindings.findChildViewById(rootView, id);
      if (salesAmount == null) {
        break missingId;
      }

      id = R.id.sales_percent_amount;
      TextView salesPercentAmount = ViewBindings.findChildViewById(rootView, id);
      if (salesPercentAmount == null) {
        break missingId;
      }

      id = R.id.segment_control;
      // A view with this ID of another class throws ClassCastException at this assignment, not the
      // missing-ID exception.
      SegmentedControl2 segmentControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentControl == null) {
        break missingId;
      }

      id = R.id.summary_header;
      TextView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      return new SalesSumOfSalesItemBinding((ConstraintLayout) rootView, employeesSwitch, list,
          listSwitch, more, salesAmount, salesPercentAmount, segmentControl, summaryHeader);
    }
    // Reached only through break; the message carries the resource name of the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
