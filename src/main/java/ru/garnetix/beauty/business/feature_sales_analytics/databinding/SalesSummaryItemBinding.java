/*
 * Gives typed access to the views of the sales_summary_item layout, so callers can avoid their own
 * findViewById calls. inflate builds the view tree without attaching it, adds it to the parent
 * only on request, and passes it to bind. bind looks up each required child by ID and creates the
 * instance, or throws NullPointerException naming the first ID it could not find. The layout root
 * must be a ConstraintLayout. An instance holds only the view references.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sales_analytics.R;

public final class SalesSummaryItemBinding implements ViewBinding {
  /**
   * The root of the bound tree, the same View that was passed to bind. It is private and reached
   * through getRoot, as the ViewBinding contract expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once to the child that bind found for one layout ID. As bind
   * shows, the snake_case ID becomes the camelCase field name, and the field has that view's type.
   */
  @NonNull
  public final TextView averageCheck;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline centerGuideline;

  /**
   * The only RecyclerView in this binding; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView charts;

  @NonNull
  public final TextView costPrice;

  @NonNull
  public final TextView costSum;

  @NonNull
  public final View diagramBottom;

  @NonNull
  public final TextView profitability;

  @NonNull
  public final TextView saleResult;

  @NonNull
  public final TextView saleResultValue;

  @NonNull
  public final TextView salesAmount;

  @NonNull
  public final ConstraintLayout salesAmountButton;

  @NonNull
  public final LinearLayout salesAmountContainer;

  @NonNull
  public final TextView salesSum;

  @NonNull
  public final LinearLayout salesSumContainer;

  @NonNull
  public final TextView summaryHeader;

  @NonNull
  public final View topSeparator;

  /**
   * Private, so each instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private SalesSummaryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averageCheck, @NonNull View bottomSeparator, @NonNull CardView cardView,
      @NonNull Guideline centerGuideline, @NonNull RecyclerView charts,
      @NonNull TextView costPrice, @NonNull TextView costSum, @NonNull View diagramBottom,
      @NonNull TextView profitability, @NonNull TextView saleResult,
      @NonNull TextView saleResultValue, @NonNull TextView salesAmount,
      @NonNull ConstraintLayout salesAmountButton, @NonNull LinearLayout salesAmountContainer,
      @NonNull TextView salesSum, @NonNull LinearLayout salesSumContainer,
      @NonNull TextView summaryHeader, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.averageCheck = averageCheck;
    this.bottomSeparator = bottomSeparator;
    this.cardView = cardView;
    this.centerGuideline = centerGuideline;
    this.charts = charts;
    this.costPrice = costPrice;
    this.costSum = costSum;
    this.diagramBottom = diagramBottom;
    this.profitability = profitability;
    this.saleResult = saleResult;
    this.saleResultValue = saleResultValue;
    this.salesAmount = salesAmount;
    this.salesAmountButton = salesAmountButton;
    this.salesAmountContainer = salesAmountContainer;
    this.salesSum = salesSum;
    this.salesSumContainer = salesSumContainer;
    this.summaryHeader = summaryHeader;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached inflate. With no parent, the inflater has no container from which to
   * build layout params for the root.
   */
  @NonNull
  public static SalesSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params for
    // the root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.sales_summary_item, parent, false);
    // When attachToParent is true, the root becomes the parent's last child before bind runs, so
    // the root of the returned binding is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesSummaryItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Reaching
    // the end normally means every view was found, and the method returns from inside the block.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed. For
      // example, if charts and top_separator are both absent, the four lookups before charts
      // succeed, and the exception names charts.
      id = R.id.average_check;
      TextView averageCheck = ViewBindings.findChildViewById(rootView, id);
      if (averageCheck == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.charts;
      RecyclerView charts = ViewBindings.findChildViewById(rootView, id);
      if (charts == null) {
        break missingId;
      }

      id = R.id.cost_price;
      TextView costPrice = ViewBindings.findChildViewById(rootView, id);
      if (costPrice == null) {
        break missingId;
      }

      id = R.id.cost_sum;
      TextView costSum = ViewBindings.findChildViewById(rootView, id);
      if (costSum == null) {
        break missingId;
      }

      id = R.id.diagram_bottom;
      View diagramBottom = ViewBindings.findChildViewById(rootView, id);
      if (diagramBottom == null) {
        break missingId;
      }

      id = R.id.profitability;
      TextView profitability = ViewBindings.findChildViewById(rootView, id);
      if (profitability == null) {
        break missingId;
      }

      id = R.id.sale_result;
      TextView saleResult = ViewBindings.findChildViewById(rootView, id);
      if (saleResult == null) {
        break missingId;
      }

      id = R.id.sale_result_value;
      TextView saleResultValue = ViewBindings.findChildViewById(rootView, id);
      if (saleResultValue == null) {
        break missingId;
      }

      id = R.id.sales_amount;
      TextView salesAmount = ViewBindings.findChildViewById(rootView, id);
      if (salesAmount == null) {
        break missingId;
      }

      id = R.id.sales_amount_button;
      ConstraintLayout salesAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (salesAmountButton == null) {
        break missingId;
      }

      id = R.id.sales_amount_container;
      LinearLayout salesAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (salesAmountContainer == null) {
        break missingId;
      }

      id = R.id.sales_sum;
      TextView salesSum = ViewBindings.findChildViewById(rootView, id);
      if (salesSum == null) {
        break missingId;
      }

      id = R.id.sales_sum_container;
      LinearLayout salesSumContainer = ViewBindings.findChildViewById(rootView, id);
      if (salesSumContainer == null) {
        break missingId;
      }

      id = R.id.summary_header;
      TextView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException, even when every child exists.
      return new SalesSummaryItemBinding((ConstraintLayout) rootView, averageCheck,
          bottomSeparator, cardView, centerGuideline, charts, costPrice, costSum, diagramBottom,
          profitability, saleResult, saleResultValue, salesAmount, salesAmountButton,
          salesAmountContainer, salesSum, salesSumContainer, summaryHeader, topSeparator);
    }
    // Reached only through a break. The numeric ID is turned into its full resource name so the
    // message names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
