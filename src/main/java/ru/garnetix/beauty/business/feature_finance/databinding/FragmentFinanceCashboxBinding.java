/*
 * Gives typed access to the card container and the list in the finance cashbox layout. The inflate
 * overloads build the layout and defer to bind, which looks up cvList and then rvCashbox and
 * throws a NullPointerException naming the first missing id. The root is cast to RelativeLayout.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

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

import ru.garnetix.beauty.business.feature_finance.R;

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
    // Parent, if given, supplies layout params for the root; a true attachToParent then adds the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_cashbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceCashboxBinding bind(@NonNull View rootView) {
    int id;
    // A break exits this block with id still holding the id just looked up, so the throw below
    // reports that view.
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

      // Both lookups succeeded, so every field of the returned binding is non-null.
      return new FragmentFinanceCashboxBinding((RelativeLayout) rootView, cvList, rvCashbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
