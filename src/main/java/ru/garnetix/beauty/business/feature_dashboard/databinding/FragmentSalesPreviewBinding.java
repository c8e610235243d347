/*
 * View binding for fragment_sales_preview: a NestedScrollView root holding a ViewPager2 pager and
 * a RecyclerView pagerIndicator. Both inflate overloads produce the layout and call bind. bind
 * looks up the pager and then the indicator by id, and fails on the first one that is missing.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class FragmentSalesPreviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView pagerIndicator;

  private FragmentSalesPreviewBinding(@NonNull NestedScrollView rootView,
      @NonNull ViewPager2 pager, @NonNull RecyclerView pagerIndicator) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerIndicator = pagerIndicator;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches; it passes a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so bind always gets the layout root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sales_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports that view's id.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // If the pager was found but the indicator was not, id is R.id.pager_indicator when the
      // exception is built.
      id = R.id.pager_indicator;
      RecyclerView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new FragmentSalesPreviewBinding((NestedScrollView) rootView, pager, pagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
