/*
 * Maps the card_payment_item layout: a CardView root carrying card_sum and card_title texts, a
 * delete image and a PowerSpinnerView for payment_account. inflate produces the view tree, and
 * bind finds the four children and stores them in final fields, so callers reach them as cardSum,
 * paymentAccount and so on without their own lookups. Any child not found stops bind with a
 * NullPointerException that names it.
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

public final class CardPaymentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardSum;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView delete;

  /**
   * Typed as the PowerSpinnerView library widget, so the layout must declare payment_account as
   * that class or a subclass. The generic lookup's result is cast on assignment, and a different
   * view class fails with ClassCastException.
   */
  @NonNull
  public final PowerSpinnerView paymentAccount;

  private CardPaymentItemBinding(@NonNull CardView rootView, @NonNull TextView cardSum,
      @NonNull TextView cardTitle, @NonNull ImageView delete,
      @NonNull PowerSpinnerView paymentAccount) {
    this.rootView = rootView;
    this.cardSum = cardSum;
    this.cardTitle = cardTitle;
    this.delete = delete;
    this.paymentAccount = paymentAccount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPaymentItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.card_sum;
      TextView cardSum = ViewBindings.findChildViewById(rootView, id);
      if (cardSum == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.payment_account;
      // Looked up last. For a layout missing both delete and payment_account the error names
      // delete, since lookups stop at the first failure.
      PowerSpinnerView paymentAccount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAccount == null) {
        break missingId;
      }

      return new CardPaymentItemBinding((CardView) rootView, cardSum, cardTitle, delete,
          paymentAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
