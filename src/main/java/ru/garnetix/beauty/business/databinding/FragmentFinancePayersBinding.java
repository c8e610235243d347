/*
 * Wraps the fragment_finance_payers layout, whose RelativeLayout root holds two cards, a search
 * field, a SlidingTabLayout2 and a ViewPager2. inflate builds the tree and passes it to bind. bind
 * searches for the five child views in order and either returns the binding or throws, naming the
 * first missing id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.SlidingTabLayout2;

public final class FragmentFinancePayersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPager;

  @NonNull
  public final CardView cvSearch;

  /**
   * Typed as the project's own SlidingTabLayout2, so bind's cast fails with ClassCastException if
   * the layout holds a different class under this id.
   */
  @NonNull
  public final SlidingTabLayout2 indicator;

  @NonNull
  public final SearchView svOperations;

  @NonNull
  public final ViewPager2 vp2Payers;

  /**
   * Private, so every instance passes through bind and each argument is already known to be
   * non-null.
   */
  private FragmentFinancePayersBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvPager, @NonNull CardView cvSearch,
      @NonNull SlidingTabLayout2 indicator, @NonNull SearchView svOperations,
      @NonNull ViewPager2 vp2Payers) {
    this.rootView = rootView;
    this.cvPager = cvPager;
    this.cvSearch = cvSearch;
    this.indicator = indicator;
    this.svOperations = svOperations;
    this.vp2Payers = vp2Payers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancePayersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; the caller must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancePayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the returned
    // view is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_finance_payers, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // the root is attached before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancePayersBinding bind(@NonNull View rootView) {
    // id tracks the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order (cvPager, cvSearch, indicator, svOperations, vp2Payers), and
    // the first missing one ends the search.
    missingId: {
      id = R.id.cvPager;
      CardView cvPager = ViewBindings.findChildViewById(rootView, id);
      if (cvPager == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.indicator;
      SlidingTabLayout2 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.svOperations;
      SearchView svOperations = ViewBindings.findChildViewById(rootView, id);
      if (svOperations == null) {
        break missingId;
      }

      id = R.id.vp2Payers;
      // vp2Payers is checked last, so if it and an earlier view are both absent, the earlier id is
      // the one reported.
      ViewPager2 vp2Payers = ViewBindings.findChildViewById(rootView, id);
      if (vp2Payers == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a non-RelativeLayout root then throws
      // ClassCastException.
      return new FragmentFinancePayersBinding((RelativeLayout) rootView, cvPager, cvSearch,
          indicator, svOperations, vp2Payers);
    }
    // id holds the failed lookup's id; a missing indicator, for example, gives a name ending in
    // id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
