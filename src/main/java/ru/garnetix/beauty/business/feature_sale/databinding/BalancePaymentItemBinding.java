/*
 * Inflates the balance_payment_item layout, a CardView holding a sum text, a title text and a
 * delete image, and wraps those views in a holder with final public fields. inflate delegates to
 * bind, which finds each child by id in a fixed order and builds the holder only when all three
 * are present.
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

import ru.garnetix.beauty.business.feature_sale.R;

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
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in the order balance_sum, balance_title, delete and stop at the first gap, so
      // only one missing id is reported; for example, a layout missing both the title and delete
      // reports only balance_title.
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
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new BalancePaymentItemBinding((CardView) rootView, balanceSum, balanceTitle, delete);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // line is reached only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
