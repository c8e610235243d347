/*
 * Binds the fragment_finance_accounts layout, a CoordinatorLayout root holding a RecyclerView and
 * a FloatingActionButton, into final typed fields. Both inflate overloads inflate the layout and
 * delegate to bind, which checks the two id lookups and throws naming the first one missing.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceAccountsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddAccount;

  /**
   * Same object as rootView, because bind assigns the root rather than looking it up by id.
   */
  @NonNull
  public final CoordinatorLayout cashboxContainer;

  @NonNull
  public final RecyclerView rvAccounts;

  private FragmentFinanceAccountsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnAddAccount, @NonNull CoordinatorLayout cashboxContainer,
      @NonNull RecyclerView rvAccounts) {
    this.rootView = rootView;
    this.btnAddAccount = btnAddAccount;
    this.cashboxContainer = cashboxContainer;
    this.rvAccounts = rvAccounts;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly;
   * bind runs only after that add.
   */
  @NonNull
  public static FragmentFinanceAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceAccountsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.btnAddAccount;
      FloatingActionButton btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a CoordinatorLayout fails here with a
      // ClassCastException instead of the missing-view message.
      CoordinatorLayout cashboxContainer = (CoordinatorLayout) rootView;

      id = R.id.rvAccounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      return new FragmentFinanceAccountsBinding((CoordinatorLayout) rootView, btnAddAccount,
          cashboxContainer, rvAccounts);
    }
    // Reached only through break, with id holding the first failing lookup; btnAddAccount is
    // checked before rvAccounts, so if both are missing, btnAddAccount is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
