/*
 * Binds the views of the sales_summary_single_item layout to final, typed fields so they can be
 * set without looking each one up. The inflate overloads create the layout, optionally add it to a
 * parent, and hand the root to bind. bind resolves nineteen child ids one after another and builds
 * the instance only when all are found; otherwise it throws a NullPointerException carrying the
 * name of the first id that was missing. Unlike the list-based summary layout, this one holds two
 * plain chart views and a second guideline rather than a card and a list.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesSummarySingleItemBinding implements ViewBinding {
  /**
   * Private root of the layout; getRoot returns it typed as ConstraintLayout because bind casts it
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averageCheck;

  @NonNull
  public final View bottomSeparator;

  /**
   * Guidelines place other children of the ConstraintLayout but render nothing; this one and
   * rightGuideline are exposed so their positions can be read or moved.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final LinearLayout costContainer;

  @NonNull
  public final TextView costPrice;

  @NonNull
  public final TextView costSum;

  /**
   * Held only as a plain View, so just View members such as size, background or visibility are
   * available without a cast.
   */
  @NonNull
  public final View costValueChart;

  @NonNull
  public final TextView profitability;

  @NonNull
  public final Guideline rightGuideline;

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

  /**
   * Also a plain View like costValueChart; this class gives the two no data and draws nothing into
   * them.
   */
  @NonNull
  public final View salesValueChart;

  @NonNull
  public final TextView summaryHeader;

  @NonNull
  public final View topSeparator;

  /**
   * Reached only from bind after every lookup succeeded, so callers never see an instance with a
   * null field.
   */
  private SalesSummarySingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averageCheck, @NonNull View bottomSeparator,
      @NonNull Guideline centerGuideline, @NonNull LinearLayout costContainer,
      @NonNull TextView costPrice, @NonNull TextView costSum, @NonNull View costValueChart,
      @NonNull TextView profitability, @NonNull Guideline rightGuideline,
      @NonNull TextView saleResult, @NonNull TextView saleResultValue,
      @NonNull TextView salesAmount, @NonNull ConstraintLayout salesAmountButton,
      @NonNull LinearLayout salesAmountContainer, @NonNull TextView salesSum,
      @NonNull LinearLayout salesSumContainer, @NonNull View salesValueChart,
      @NonNull TextView summaryHeader, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.averageCheck = averageCheck;
    this.bottomSeparator = bottomSeparator;
    this.centerGuideline = centerGuideline;
    this.costContainer = costContainer;
    this.costPrice = costPrice;
    this.costSum = costSum;
    this.costValueChart = costValueChart;
    this.profitability = profitability;
    this.rightGuideline = rightGuideline;
    this.saleResult = saleResult;
    this.saleResultValue = saleResultValue;
    this.salesAmount = salesAmount;
    this.salesAmountButton = salesAmountButton;
    this.salesAmountContainer = salesAmountContainer;
    this.salesSum = salesSum;
    this.salesSumContainer = salesSumContainer;
    this.salesValueChart = salesValueChart;
    this.summaryHeader = summaryHeader;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesSummarySingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must place getRoot() into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static SalesSummarySingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root, which is what bind
    // needs; if attaching were done here the parent would come back instead.
    View root = inflater.inflate(R.layout.sales_summary_single_item, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere from the same layout. Ids are checked in the fixed
   * order below, so when several are missing the message names only the first one reached.
   */
  @NonNull
  public static SalesSummarySingleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.average_check;
      // findChildViewById yields null for an absent id, which triggers the break; a view of the
      // wrong class fails the implicit cast with ClassCastException rather than breaking.
      TextView averageCheck = ViewBindings.findChildViewById(rootView, id);
      if (averageCheck == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.cost_container;
      LinearLayout costContainer = ViewBindings.findChildViewById(rootView, id);
      if (costContainer == null) {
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

      id = R.id.cost_value_chart;
      View costValueChart = ViewBindings.findChildViewById(rootView, id);
      if (costValueChart == null) {
        break missingId;
      }

      id = R.id.profitability;
      TextView profitability = ViewBindings.findChildViewById(rootView, id);
      if (profitability == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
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

      id = R.id.sales_value_chart;
      View salesValueChart = ViewBindings.findChildViewById(rootView, id);
      if (salesValueChart == null) {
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

      // The cast of the root to ConstraintLayout happens only here, after all nineteen child
      // lookups, and throws ClassCastException if the root has another type.
      return new SalesSummarySingleItemBinding((ConstraintLayout) rootView, averageCheck,
          bottomSeparator, centerGuideline, costContainer, costPrice, costSum, costValueChart,
          profitability, rightGuideline, saleResult, saleResultValue, salesAmount,
          salesAmountButton, salesAmountContainer, salesSum, salesSumContainer, salesValueChart,
          summaryHeader, topSeparator);
    }
    // id is left at the lookup that failed, so the message gives its full resource name through
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
