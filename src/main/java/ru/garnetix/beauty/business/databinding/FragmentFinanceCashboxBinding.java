/*
 * Binds the fragment_finance_cashbox layout: a RelativeLayout root that must contain a CardView
 * and a RecyclerView. inflate builds the tree and delegates to bind. bind looks the two views up
 * by id in that order and either returns the binding or throws with the name of the first one not
 * found.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceCashboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvList;

  @NonNull
  public final RecyclerView rvCashbox;

  private FragmentFinanceCashboxBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvList,
      @NonNull RecyclerView rvCashbox) {
    this.rootView = rootView;
    this.cvList = cvList;
    this.rvCashbox = rvCashbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceCashboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceCashboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only lends layout params; attaching is done by
    // addView when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_cashbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceCashboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // cvList is checked first, so if both views are missing the error names cvList.
    missingId: {
      id = R.id.cvList;
      CardView cvList = ViewBindings.findChildViewById(rootView, id);
      if (cvList == null) {
        break missingId;
      }

      id = R.id.rvCashbox;
      RecyclerView rvCashbox = ViewBindings.findChildViewById(rootView, id);
      if (rvCashbox == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after both lookups, so a root of the wrong type
      // surfaces as a ClassCastException only when both children exist.
      return new FragmentFinanceCashboxBinding((RelativeLayout) rootView, cvList, rvCashbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
