/*
 * Gives typed access to the six views of the finance counterparties layout: a floating action
 * button, two CardViews, a SlidingTabLayout2, a SearchView and a ViewPager2. Both inflate
 * overloads build the layout without attaching and hand the root to bind, which looks up each view
 * by id under the root in a fixed order. The first missing view stops the lookups and is reported
 * by resource name in a NullPointerException, so a binding exists only when every field is set.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.common.view.SlidingTabLayout2;
import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinanceCounterpartiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final CardView cvPager;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final SlidingTabLayout2 indicator;

  @NonNull
  public final SearchView svOperations;

  @NonNull
  public final ViewPager2 vp2Payers;

  private FragmentFinanceCounterpartiesBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAdd, @NonNull CardView cvPager, @NonNull CardView cvSearch,
      @NonNull SlidingTabLayout2 indicator, @NonNull SearchView svOperations,
      @NonNull ViewPager2 vp2Payers) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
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
  public static FragmentFinanceCounterpartiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceCounterpartiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, lends layout params to the root; attaching is done afterwards only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_finance_counterparties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceCounterpartiesBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnAdd, cvPager, cvSearch, indicator, svOperations, vp2Payers; id is set
    // before each lookup, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.btnAdd;
      FloatingActionButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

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
      // The lookup result is cast to the declared variable type, so a view of another class under
      // this id throws ClassCastException here rather than taking the missing-id path.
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
      ViewPager2 vp2Payers = ViewBindings.findChildViewById(rootView, id);
      if (vp2Payers == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentFinanceCounterpartiesBinding((RelativeLayout) rootView, btnAdd, cvPager,
          cvSearch, indicator, svOperations, vp2Payers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
