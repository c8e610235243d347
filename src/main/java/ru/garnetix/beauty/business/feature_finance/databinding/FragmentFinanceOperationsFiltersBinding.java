/*
 * Binds the fragment_finance_operations_filters layout, whose RelativeLayout root holds two
 * TextViews and a RecyclerView. Both inflate overloads route into bind, which finds each child by
 * id and throws a NullPointerException that names the first one absent.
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

public final class FragmentFinanceOperationsFiltersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnDone;

  /**
   * Same object as rootView; bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RecyclerView rvFilters;

  private FragmentFinanceOperationsFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClear, @NonNull TextView btnDone,
      @NonNull RelativeLayout contentContainer, @NonNull RecyclerView rvFilters) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDone = btnDone;
    this.contentContainer = contentContainer;
    this.rvFilters = rvFilters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceOperationsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceOperationsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the returned view is always the layout root.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_operations_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceOperationsFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Cast, not searched: the root must be a RelativeLayout, otherwise this line throws
      // ClassCastException before rvFilters is checked.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both references point to one view.
      return new FragmentFinanceOperationsFiltersBinding((RelativeLayout) rootView, btnClear,
          btnDone, contentContainer, rvFilters);
    }
    // id still holds the last attempted lookup. For a missing rvFilters, the message therefore
    // names rvFilters, never btnClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
