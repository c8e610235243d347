/*
 * Exposes the balance_payment_item layout, a CardView root holding the balance_sum and
 * balance_title texts and a delete image. inflate builds the tree and passes its root to bind,
 * which finds the three children in that order and stores them. The fields are final, so one
 * object serves one inflated view for its whole life. A missing child ends bind with a
 * NullPointerException naming its id, and no binding is returned.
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

import ru.garnetix.beauty.business.R;

public final class BalancePaymentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balanceSum;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final ImageView delete;

  private BalancePaymentItemBinding(@NonNull CardView rootView, @NonNull TextView balanceSum,
      @NonNull TextView balanceTitle, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.balanceSum = balanceSum;
    this.balanceTitle = balanceTitle;
    this.delete = delete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BalancePaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalancePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalancePaymentItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.balance_sum;
      TextView balanceSum = ViewBindings.findChildViewById(rootView, id);
      if (balanceSum == null) {
        break missingId;
      }

      id = R.id.balance_title;
      TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      // R.id.delete is also looked up by the other payment item layouts. The search stays below
      // this rootView, so each item finds its own image.
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new BalancePaymentItemBinding((CardView) rootView, balanceSum, balanceTitle, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
