/*
 * Wraps the fragment_finance_operations_filters layout and exposes its RelativeLayout root, two
 * text views and a list. Callers get an instance from inflate, which builds the tree and passes it
 * to bind. bind finds three child views and either returns the binding or throws, naming the first
 * missing id.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class FragmentFinanceOperationsFiltersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnDone;

  /**
   * Not a child view: bind stores the root here, so this is the same object that getRoot returns.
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
    // attachToRoot is always false, so the parent only supplies layout params and the layout root
    // is returned.
    View root = inflater.inflate(R.layout.fragment_finance_operations_filters, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceOperationsFiltersBinding bind(@NonNull View rootView) {
    // id tracks the last looked-up view so a missing one can be reported by name.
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

      // The root is cast rather than searched for, and id is left unchanged, so this step can
      // never be named as missing; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      return new FragmentFinanceOperationsFiltersBinding((RelativeLayout) rootView, btnClear,
          btnDone, contentContainer, rvFilters);
    }
    // id names the failed lookup, for example id/rvFilters when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
