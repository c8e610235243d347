/*
 * Binds the fragment_finance_payers layout, a RelativeLayout root with two CardViews, a
 * SearchView, a ViewPager2 and a SlidingTabLayout2 from the common view package. Both inflate
 * overloads end in bind, which resolves the five children by id in field order. The binding is
 * constructed only when all of them exist; otherwise the first missing one is named in a
 * NullPointerException.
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

import ru.garnetix.beauty.business.common.view.SlidingTabLayout2;
import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinancePayersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPager;

  @NonNull
  public final CardView cvSearch;

  /**
   * Typed as SlidingTabLayout2 from the common view package. The lookup in bind casts to that
   * class, so it fails with ClassCastException if the layout places a different view under
   * indicator.
   */
  @NonNull
  public final SlidingTabLayout2 indicator;

  @NonNull
  public final SearchView svOperations;

  @NonNull
  public final ViewPager2 vp2Payers;

  private FragmentFinancePayersBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvPager,
      @NonNull CardView cvSearch, @NonNull SlidingTabLayout2 indicator,
      @NonNull SearchView svOperations, @NonNull ViewPager2 vp2Payers) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancePayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, and the returned view stays the layout root. The
    // addView call below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finance_payers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancePayersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cvPager, cvSearch, indicator, svOperations, vp2Payers. If both
    // indicator and vp2Payers are absent, only indicator is reported.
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
      ViewPager2 vp2Payers = ViewBindings.findChildViewById(rootView, id);
      if (vp2Payers == null) {
        break missingId;
      }

      return new FragmentFinancePayersBinding((RelativeLayout) rootView, cvPager, cvSearch,
          indicator, svOperations, vp2Payers);
    }
    // Resolves the last attempted id to its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
