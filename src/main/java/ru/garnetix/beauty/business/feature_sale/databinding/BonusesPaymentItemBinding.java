/*
 * Inflates the bonuses_payment_item layout, whose CardView root holds a sum text, a title text and
 * a delete image, and exposes them as final fields of one holder. The one-argument inflate passes
 * a null parent and false to the three-argument form, which inflates, optionally attaches, then
 * hands the root to bind.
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

public final class BonusesPaymentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bonusesSum;

  @NonNull
  public final TextView bonusesTitle;

  @NonNull
  public final ImageView delete;

  private BonusesPaymentItemBinding(@NonNull CardView rootView, @NonNull TextView bonusesSum,
      @NonNull TextView bonusesTitle, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.bonusesSum = bonusesSum;
    this.bonusesTitle = bonusesTitle;
    this.delete = delete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusesPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bonuses_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesPaymentItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Children are fetched by id from the root's subtree in the order bonuses_sum,
      // bonuses_title, delete, and the first null jumps past the return to the throw. Example:
      // with bonuses_sum present but bonuses_title absent, the error names bonuses_title.
      id = R.id.bonuses_sum;
      TextView bonusesSum = ViewBindings.findChildViewById(rootView, id);
      if (bonusesSum == null) {
        break missingId;
      }

      id = R.id.bonuses_title;
      TextView bonusesTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The CardView cast of the root comes after all lookups, so a wrong root type surfaces as a
      // ClassCastException rather than the missing-view message.
      return new BonusesPaymentItemBinding((CardView) rootView, bonusesSum, bonusesTitle, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
