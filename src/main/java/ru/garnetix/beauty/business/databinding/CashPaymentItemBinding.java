/*
 * Wraps the cash_payment_item layout: a CardView root with cash_sum and cash_title texts, a
 * cashbox PowerSpinnerView and a delete image. The inflate overloads create the tree and call
 * bind, which finds those four children in that order and then builds the object through the
 * private constructor. Callers therefore get either a fully populated binding or a
 * NullPointerException naming the first missing id.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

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

  /**
   * Private, so bind is the only way to create an instance, and each field has been checked for
   * null beforehand.
   */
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
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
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

      return new CashPaymentItemBinding((CardView) rootView, cashSum, cashTitle, cashbox, delete);
    }
    // getResourceName turns the failed id into its full resource name for the message; for
    // example, R.id.cashbox when only the spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
