/*
 * Inflates or wraps the cashbox list row and holds typed references to its two text views, so
 * callers skip repeated view lookups. Both inflate overloads end in bind. bind checks that each
 * required child exists before the private constructor runs, and a missing child ends in a
 * NullPointerException naming that view's resource ID.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemFinanceCashboxBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvCashboxName;

  public final TextView tvCashboxValue;

  private ListItemFinanceCashboxBinding(RelativeLayout rootView, TextView tvCashboxName,
      TextView tvCashboxValue) {
    this.rootView = rootView;
    this.tvCashboxName = tvCashboxName;
    this.tvCashboxValue = tvCashboxValue;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemFinanceCashboxBinding inflate(LayoutInflater inflater) {
    // Passing a null parent means no container resolves the root's layout params, and the row is
    // left unattached.
    return inflate(inflater, null, false);
  }

  public static ListItemFinanceCashboxBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so it returns the row itself rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_finance_cashbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemFinanceCashboxBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
