/*
 * Binds the fragment_finance_accounts layout and exposes its add button, account list, two
 * CardViews, switch and sum text as typed fields. inflate builds the tree unattached, optionally
 * attaches it, and calls bind. Unlike the other fields, cashboxContainer is not looked up: it is
 * the root ConstraintLayout itself, so getRoot and cashboxContainer return the same object. A
 * missing child aborts bind with a NullPointerException naming its id.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinanceAccountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddAccount;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by looking it up.
   */
  @NonNull
  public final ConstraintLayout cashboxContainer;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final CardView selectTypeAccount;

  @NonNull
  public final CardView sum;

  @NonNull
  public final MaterialSwitch switchTypeAccount;

  @NonNull
  public final TextView textSum;

  private FragmentFinanceAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAddAccount, @NonNull ConstraintLayout cashboxContainer,
      @NonNull RecyclerView rvAccounts, @NonNull CardView selectTypeAccount, @NonNull CardView sum,
      @NonNull MaterialSwitch switchTypeAccount, @NonNull TextView textSum) {
    this.rootView = rootView;
    this.btnAddAccount = btnAddAccount;
    this.cashboxContainer = cashboxContainer;
    this.rvAccounts = rvAccounts;
    this.selectTypeAccount = selectTypeAccount;
    this.sum = sum;
    this.switchTypeAccount = switchTypeAccount;
    this.textSum = textSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and its layout_ attributes produce no LayoutParams
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finance_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceAccountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both this button and rvAccounts are absent, the exception names
      // btnAddAccount.
      id = R.id.btnAddAccount;
      FloatingActionButton btnAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAccount == null) {
        break missingId;
      }

      // The container is the root itself, and findChildViewById searches only below rootView, so
      // the root is cast instead. Because this cast comes after the button lookup, a missing
      // btnAddAccount is reported before a wrong root type raises ClassCastException.
      ConstraintLayout cashboxContainer = (ConstraintLayout) rootView;

      id = R.id.rvAccounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      id = R.id.select_type_account;
      CardView selectTypeAccount = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeAccount == null) {
        break missingId;
      }

      id = R.id.sum;
      CardView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.switch_type_account;
      MaterialSwitch switchTypeAccount = ViewBindings.findChildViewById(rootView, id);
      if (switchTypeAccount == null) {
        break missingId;
      }

      id = R.id.text_sum;
      TextView textSum = ViewBindings.findChildViewById(rootView, id);
      if (textSum == null) {
        break missingId;
      }

      // cashboxContainer is passed both as the root and as the container field, so the two can
      // never refer to different views.
      return new FragmentFinanceAccountsBinding(cashboxContainer, btnAddAccount, cashboxContainer,
          rvAccounts, selectTypeAccount, sum, switchTypeAccount, textSum);
    }
    // The numeric id of the failed lookup is turned into package:type/entry text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
