/*
 * Inflates the cash_payment_item layout and binds its CardView root to four children: sum and
 * title texts, a PowerSpinnerView named cashbox and a delete image. bind is the single place where
 * lookups happen, both inflate overloads end there, and the returned holder keeps the views in
 * final fields set once by the private constructor.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.feature_sale.R;

public final class CashPaymentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cashSum;

  @NonNull
  public final TextView cashTitle;

  @NonNull
  public final PowerSpinnerView cashbox;

  @NonNull
  public final ImageView delete;

  private CashPaymentItemBinding(@NonNull CardView rootView, @NonNull TextView cashSum,
      @NonNull TextView cashTitle, @NonNull PowerSpinnerView cashbox, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.cashSum = cashSum;
    this.cashTitle = cashTitle;
    this.cashbox = cashbox;
    this.delete = delete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CashPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cash_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashPaymentItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Order matters only for the error: cash_sum, cash_title, cashbox, then delete, with the
      // first missing one ending the search. Example: if cashbox and delete are both absent, the
      // message names cashbox.
      id = R.id.cash_sum;
      TextView cashSum = ViewBindings.findChildViewById(rootView, id);
      if (cashSum == null) {
        break missingId;
      }

      id = R.id.cash_title;
      TextView cashTitle = ViewBindings.findChildViewById(rootView, id);
      if (cashTitle == null) {
        break missingId;
      }

      id = R.id.cashbox;
      PowerSpinnerView cashbox = ViewBindings.findChildViewById(rootView, id);
      if (cashbox == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after every child was found, so a differently
      // typed root throws a ClassCastException.
      return new CashPaymentItemBinding((CardView) rootView, cashSum, cashTitle, cashbox, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the failure type for any required view absent from the inflated
    // tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
