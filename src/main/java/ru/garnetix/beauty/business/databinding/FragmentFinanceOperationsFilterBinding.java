/*
 * Wraps the fragment_finance_operations_filter layout, whose root is a RelativeLayout, and keeps
 * non-null references to eight views inside it. inflate builds the tree and hands it to bind. bind
 * searches for each view by id and either constructs the binding or throws, naming the first id it
 * could not find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceOperationsFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCheckAll;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final CardView cvList;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final RelativeLayout rlFilterButtons;

  @NonNull
  public final RecyclerView rvFilters;

  /**
   * Uses the same field name and id as the operations screen binding; each binding resolves
   * R.id.svOperations only within its own tree, so the two fields refer to separate views.
   */
  @NonNull
  public final SearchView svOperations;

  /**
   * Private, so every instance passes through bind, which has already checked that each argument
   * is non-null.
   */
  private FragmentFinanceOperationsFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCheckAll, @NonNull TextView btnClear, @NonNull TextView btnDone,
      @NonNull CardView cvList, @NonNull CardView cvSearch,
      @NonNull RelativeLayout rlFilterButtons, @NonNull RecyclerView rvFilters,
      @NonNull SearchView svOperations) {
    this.rootView = rootView;
    this.btnCheckAll = btnCheckAll;
    this.btnClear = btnClear;
    this.btnDone = btnDone;
    this.cvList = cvList;
    this.cvSearch = cvSearch;
    this.rlFilterButtons = rlFilterButtons;
    this.rvFilters = rvFilters;
    this.svOperations = svOperations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceOperationsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller must place getRoot() in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceOperationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, so the
    // returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_finance_operations_filter, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // attaching happens before bind, so a missing view is reported after the root is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceOperationsFilterBinding bind(@NonNull View rootView) {
    // id tracks the last looked-up view so a missing one can be reported by name.
    int id;
    // All eight views are found by searching the root's descendants; none is the root itself, so
    // every step sets id and can be the one reported.
    missingId: {
      id = R.id.btnCheckAll;
      TextView btnCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAll == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cvList;
      CardView cvList = ViewBindings.findChildViewById(rootView, id);
      if (cvList == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.rlFilterButtons;
      RelativeLayout rlFilterButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterButtons == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.svOperations;
      SearchView svOperations = ViewBindings.findChildViewById(rootView, id);
      if (svOperations == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException only once every child was found.
      return new FragmentFinanceOperationsFilterBinding((RelativeLayout) rootView, btnCheckAll,
          btnClear, btnDone, cvList, cvSearch, rlFilterButtons, rvFilters, svOperations);
    }
    // id holds the failed lookup's id; for example, a missing btnDone yields a message ending in
    // id/btnDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
