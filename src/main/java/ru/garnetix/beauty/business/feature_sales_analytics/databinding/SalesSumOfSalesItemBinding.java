/*
 * Gives typed access to the views of the sales_sum_of_sales_item layout under a ConstraintLayout
 * root: two image views, a RecyclerView, four text views and a SegmentedControl2. Either inflate
 * overload builds the tree from that layout and passes it to bind. bind looks up the eight
 * children in a fixed order and throws at the first one that is absent, so a returned binding
 * never holds a missing reference. Callers then work on the public final fields, which stay tied
 * to that one tree.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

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

import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControl2;
import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class SalesSumOfSalesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView employeesSwitch;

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
   * Declared with the SegmentedControl2 type, so the view inflated under segment_control must be
   * that class or a subclass of it.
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

  @Override
  @NonNull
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
    // The root is inflated unattached, with parent used only for layout params, then added by hand
    // when requested; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sales_sum_of_sales_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSumOfSalesItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id tracks the lookup in progress; for example, if list and more are both missing, the
      // break after list leaves id at list, so the message names list, not more.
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
      // The lookup's return type is taken from this variable; a view with this ID but of another
      // class throws ClassCastException here, not the missing-view exception.
      SegmentedControl2 segmentControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentControl == null) {
        break missingId;
      }

      id = R.id.summary_header;
      TextView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once all eight
      // lookups have passed.
      return new SalesSumOfSalesItemBinding((ConstraintLayout) rootView, employeesSwitch, list,
          listSwitch, more, salesAmount, salesPercentAmount, segmentControl, summaryHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
