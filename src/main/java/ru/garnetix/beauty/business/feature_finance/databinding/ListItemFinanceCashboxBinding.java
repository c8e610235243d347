/*
 * Binds the list_item_finance_cashbox layout, a RelativeLayout holding a name TextView and a value
 * TextView, to typed fields. Inflation goes through bind, which checks that both views exist
 * before constructing the holder. ListItemFinanceCounterpartierParentBinding also uses this class
 * to bind its included row content.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFinanceCashboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCashboxName;

  @NonNull
  public final TextView tvCashboxValue;

  private ListItemFinanceCashboxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCashboxName, @NonNull TextView tvCashboxValue) {
    this.rootView = rootView;
    this.tvCashboxName = tvCashboxName;
    this.tvCashboxValue = tvCashboxValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFinanceCashboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFinanceCashboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to size the root's layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_finance_cashbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinanceCashboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tvCashboxName is missing, the break leaves id at its ID, so tvCashboxValue is not
    // searched and the error names tvCashboxName.
    missingId: {
      id = R.id.tvCashboxName;
      TextView tvCashboxName = ViewBindings.findChildViewById(rootView, id);
      if (tvCashboxName == null) {
        break missingId;
      }

      id = R.id.tvCashboxValue;
      TextView tvCashboxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCashboxValue == null) {
        break missingId;
      }

      return new ListItemFinanceCashboxBinding((RelativeLayout) rootView, tvCashboxName,
          tvCashboxValue);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows
    // the ID's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
