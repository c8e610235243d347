/*
 * Binds the fragment_finance_balance layout, a RelativeLayout root holding a TextView and a
 * RecyclerView, into final typed fields. Both inflate overloads delegate to bind, which checks the
 * two lookups and throws naming the first missing id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RecyclerView rvBalance;

  /**
   * Private, so instances come only from bind after both lookups have succeeded.
   */
  private FragmentFinanceBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDone, @NonNull RecyclerView rvBalance) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rvBalance = rvBalance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the root is attached before bind checks
   * its children.
   */
  @NonNull
  public static FragmentFinanceBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceBalanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.rvBalance;
      RecyclerView rvBalance = ViewBindings.findChildViewById(rootView, id);
      if (rvBalance == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout with any other root type fails here
      // with a ClassCastException.
      return new FragmentFinanceBalanceBinding((RelativeLayout) rootView, btnDone, rvBalance);
    }
    // btnDone is checked first, so a layout missing both views reports btnDone's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
