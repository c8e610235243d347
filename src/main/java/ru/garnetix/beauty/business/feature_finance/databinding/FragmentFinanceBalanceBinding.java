/*
 * Gives typed access to the two views of the finance balance layout, a TextView and a
 * RecyclerView. Inflating goes through bind, which finds both views under the root and throws a
 * NullPointerException naming the first one absent.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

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

import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinanceBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RecyclerView rvBalance;

  private FragmentFinanceBalanceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone,
      @NonNull RecyclerView rvBalance) {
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

  @NonNull
  public static FragmentFinanceBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, parent only lends layout params here; attaching happens below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnDone is checked before rvBalance, so if both are missing the message names btnDone.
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

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentFinanceBalanceBinding((RelativeLayout) rootView, btnDone, rvBalance);
    }
    // The id left from the failed step becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
