/*
 * Wraps the fragment_finance_payer layout: a RelativeLayout root holding one RecyclerView. inflate
 * builds the tree and passes it to bind, which either returns the binding or throws if the list is
 * missing.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinancePayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvPayers;

  private FragmentFinancePayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvPayers) {
    // Sets the fields once; both come from bind, which has already checked them.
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
    // No parent and no attachment; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancePayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_payer, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancePayerBinding bind(@NonNull View rootView) {
    // id tracks the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rvPayers;
      // The only search: it looks through the root's descendants, so a RecyclerView that was
      // itself the root would not be found.
      RecyclerView rvPayers = ViewBindings.findChildViewById(rootView, id);
      if (rvPayers == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a non-RelativeLayout root throws
      // ClassCastException only when rvPayers exists.
      return new FragmentFinancePayerBinding((RelativeLayout) rootView, rvPayers);
    }
    // id can only be R.id.rvPayers here, since that is the one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
