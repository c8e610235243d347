/*
 * Binds the fragment_finance_operations_filter layout. Its RelativeLayout root holds two
 * CardViews, a RecyclerView, a SearchView, a RelativeLayout container and three TextView buttons.
 * Either inflate overload ends in bind, which resolves all eight child views by id in declaration
 * order. The binding is built only when each view is found; otherwise the first missing id is
 * reported in a NullPointerException.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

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

import ru.garnetix.beauty.business.feature_finance.R;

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
   * Uses the same svOperations id as the operations screen binding, but it is looked up in a
   * different layout, so the two fields refer to separate view instances.
   */
  @NonNull
  public final SearchView svOperations;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceOperationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams and attaches by hand afterwards, so the inflater returns
    // the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_operations_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceOperationsFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still set to the failing resource. For example, a layout
    // without btnDone stops here after btnCheckAll and btnClear were found, and the exception
    // reports btnDone.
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

      // The cast requires the layout root to be a RelativeLayout. Any other root type fails with
      // ClassCastException even after all children were found.
      return new FragmentFinanceOperationsFilterBinding((RelativeLayout) rootView, btnCheckAll,
          btnClear, btnDone, cvList, cvSearch, rlFilterButtons, rvFilters, svOperations);
    }
    // Resolves the id to its resource name before throwing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
