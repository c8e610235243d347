/*
 * Binds a spinner entry for a cashbox, holding the cashbox name text and a separator view. Either
 * inflate overload builds the tree from list_item_spinner_sale_cashbox and passes the root to
 * bind. bind finds the two children in order and throws naming the first missing one; with both
 * absent, only cash_box_name is reported.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_sale.R;

public final class ListItemSpinnerSaleCashboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cashBoxName;

  /**
   * Plain View, so only generic View calls apply without a cast.
   */
  @NonNull
  public final View cashboxSeparator;

  private ListItemSpinnerSaleCashboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cashBoxName, @NonNull View cashboxSeparator) {
    this.rootView = rootView;
    this.cashBoxName = cashBoxName;
    this.cashboxSeparator = cashboxSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSpinnerSaleCashboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSpinnerSaleCashboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true then adds the root and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_spinner_sale_cashbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSpinnerSaleCashboxBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.cash_box_name;
      TextView cashBoxName = ViewBindings.findChildViewById(rootView, id);
      if (cashBoxName == null) {
        break missingId;
      }

      id = R.id.cashbox_separator;
      View cashboxSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cashboxSeparator == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException after both
      // lookups succeed.
      return new ListItemSpinnerSaleCashboxBinding((ConstraintLayout) rootView, cashBoxName,
          cashboxSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
