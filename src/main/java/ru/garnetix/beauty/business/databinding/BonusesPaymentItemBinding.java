/*
 * Gives typed access to the bonuses_payment_item layout: a CardView root with bonuses_sum and
 * bonuses_title texts and a delete image, kept in final public fields for callers to fill and
 * wire. Both inflate overloads lead into bind, so the lookups and the missing-view check happen in
 * one place. bind checks the ids in the fixed order bonuses_sum, bonuses_title, delete and stops
 * at the first absent one.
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
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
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

      // The cast requires the given view to be the layout's own CardView root; passing a child or
      // another layout's root throws ClassCastException before any binding is built.
      return new BonusesPaymentItemBinding((CardView) rootView, bonusesSum, bonusesTitle, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
