/*
 * Binds the fragment_finance_payer layout, whose RelativeLayout root carries a single
 * RecyclerView, rvPayers. inflate routes into bind, which throws a NullPointerException naming
 * rvPayers if that child is absent.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinancePayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvPayers;

  private FragmentFinancePayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvPayers) {
    this.rootView = rootView;
    this.rvPayers = rvPayers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancePayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancePayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_finance_payer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancePayerBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only ever report rvPayers.
    missingId: {
      id = R.id.rvPayers;
      RecyclerView rvPayers = ViewBindings.findChildViewById(rootView, id);
      if (rvPayers == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; otherwise ClassCastException is thrown
      // even though rvPayers was found.
      return new FragmentFinancePayerBinding((RelativeLayout) rootView, rvPayers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
