/*
 * Inflates the card_payment_item layout, a CardView with sum and title texts, a delete image and a
 * PowerSpinnerView for the payment account, and holds those four views in final fields. Control
 * runs from either inflate overload into bind, which finds each child by id and calls the private
 * constructor only when all four exist.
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

public final class CardPaymentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardSum;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView delete;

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
    // The parent is passed with attachToRoot false so the root gets layout params matching that
    // parent; attaching is then done by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPaymentItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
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

      // payment_account is checked last, so a layout missing it fails only after card_sum,
      // card_title and delete were all found; any earlier gap is reported first instead.
      id = R.id.payment_account;
      PowerSpinnerView paymentAccount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAccount == null) {
        break missingId;
      }

      return new CardPaymentItemBinding((CardView) rootView, cardSum, cardTitle, delete,
          paymentAccount);
    }
    // The resource name of whichever id was last assigned goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
