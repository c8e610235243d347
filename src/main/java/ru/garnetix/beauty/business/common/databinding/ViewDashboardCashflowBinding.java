/*
 * Binds the view_dashboard_cashflow layout: a RelativeLayout root with TextViews for balance, its
 * date, charge, profit, their comparisons, labels and title, ImageViews for charge, profit and a
 * blurred layer, and inner layouts. inflate builds the hierarchy and calls bind. bind looks up
 * every child by id in a fixed order, then builds the binding through the private constructor. The
 * first lookup that returns null stops the search and becomes a NullPointerException naming that
 * id, so a returned binding has no null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ViewDashboardCashflowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceDate;

  @NonNull
  public final ImageView blurred;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView charge;

  @NonNull
  public final TextView chargeCompare;

  @NonNull
  public final ImageView chargeIv;

  /**
   * Refers to the root view itself, set in bind by a cast, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView profitCompare;

  @NonNull
  public final ImageView profitIv;

  @NonNull
  public final TextView sumLabel;

  @NonNull
  public final TextView totalEntriesLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout widgetBody;

  /**
   * Private, and called only by bind once all fourteen child lookups have succeeded.
   */
  private ViewDashboardCashflowBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull TextView balanceDate, @NonNull ImageView blurred, @NonNull RelativeLayout body,
      @NonNull TextView charge, @NonNull TextView chargeCompare, @NonNull ImageView chargeIv,
      @NonNull RelativeLayout parent, @NonNull TextView profit, @NonNull TextView profitCompare,
      @NonNull ImageView profitIv, @NonNull TextView sumLabel,
      @NonNull TextView totalEntriesLabel, @NonNull TextView tvTitle,
      @NonNull LinearLayout widgetBody) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceDate = balanceDate;
    this.blurred = blurred;
    this.body = body;
    this.charge = charge;
    this.chargeCompare = chargeCompare;
    this.chargeIv = chargeIv;
    this.parent = parent;
    this.profit = profit;
    this.profitCompare = profitCompare;
    this.profitIv = profitIv;
    this.sumLabel = sumLabel;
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
  public static ViewDashboardCashflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view to parent only when attachToParent is true.
   * In that case parent must be non-null because addView is called on it. With false, a null
   * parent is fine and the root is returned unattached.
   */
  @NonNull
  public static ViewDashboardCashflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dashboard_cashflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardCashflowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labeled block leaves the
    // failing id for the message below. The block's last statement returns, so the code after it
    // runs only on a break.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_date;
      TextView balanceDate = ViewBindings.findChildViewById(rootView, id);
      if (balanceDate == null) {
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

      id = R.id.charge;
      TextView charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.charge_compare;
      TextView chargeCompare = ViewBindings.findChildViewById(rootView, id);
      if (chargeCompare == null) {
        break missingId;
      }

      id = R.id.charge_iv;
      ImageView chargeIv = ViewBindings.findChildViewById(rootView, id);
      if (chargeIv == null) {
        break missingId;
      }

      // This cast sits between lookups, so it runs only after balance through charge_iv were
      // found. A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-view error.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profit_compare;
      TextView profitCompare = ViewBindings.findChildViewById(rootView, id);
      if (profitCompare == null) {
        break missingId;
      }

      id = R.id.profit_iv;
      ImageView profitIv = ViewBindings.findChildViewById(rootView, id);
      if (profitIv == null) {
        break missingId;
      }

      id = R.id.sum_label;
      TextView sumLabel = ViewBindings.findChildViewById(rootView, id);
      if (sumLabel == null) {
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

      // The root appears twice in the arguments, as rootView and as parent.
      return new ViewDashboardCashflowBinding((RelativeLayout) rootView, balance, balanceDate,
          blurred, body, charge, chargeCompare, chargeIv, parent, profit, profitCompare, profitIv,
          sumLabel, totalEntriesLabel, tvTitle, widgetBody);
    }
    // Example: in a layout with no profit_iv, balance through profit_compare are found, then the
    // block breaks with id set to R.id.profit_iv. The error names that id, and the remaining
    // lookups from sum_label on never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
