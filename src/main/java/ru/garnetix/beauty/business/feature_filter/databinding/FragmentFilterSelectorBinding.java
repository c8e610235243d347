/*
 * Wraps fragment_filter_selector, a ConstraintLayout screen combining plain views with three
 * included layouts. Each include gets its own binding: the date range part, the others part, and a
 * search view whose binding lives in a common module. bind finds each view in a fixed order. For
 * an include it first finds the include's root by id, then calls that part's own bind on it, so
 * the part's children are resolved inside that subtree. An absent top-level view breaks out to the
 * shared error. An absent child of an include makes the nested bind throw its own exception.
 */
package ru.garnetix.beauty.business.feature_filter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;
import ru.garnetix.beauty.business.feature_filter.R;

public final class FragmentFilterSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Callers reach the part's views through this field, e.g.
   * layoutFilterDateRangePart.tvStartValue.
   */
  @NonNull
  public final FilterDateRangePartBinding layoutFilterDateRangePart;

  @NonNull
  public final FilterOthersPartBinding layoutFilterOthersPart;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView reset;

  @NonNull
  public final RelativeLayout scrollView;

  @NonNull
  public final SearchViewBinding searchView;

  private FragmentFilterSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FilterDateRangePartBinding layoutFilterDateRangePart,
      @NonNull FilterOthersPartBinding layoutFilterOthersPart, @NonNull RecyclerView list,
      @NonNull TextView reset, @NonNull RelativeLayout scrollView,
      @NonNull SearchViewBinding searchView) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutFilterDateRangePart = layoutFilterDateRangePart;
    this.layoutFilterOthersPart = layoutFilterOthersPart;
    this.list = list;
    this.reset = reset;
    this.scrollView = scrollView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params for the root; when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.fragment_filter_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layoutFilterDateRangePart;
      // Only the include's root is required here; its children are checked by the nested bind on
      // the next line.
      View layoutFilterDateRangePart = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterDateRangePart == null) {
        break missingId;
      }
      // The nested lookup searches only under this include, so ids that both parts declare, such
      // as cvDateRange and layout_with_entry, resolve to this part's copy; if one is missing,
      // FilterDateRangePartBinding.bind throws with that child's name instead of breaking out
      // here.
      FilterDateRangePartBinding binding_layoutFilterDateRangePart = FilterDateRangePartBinding.bind(layoutFilterDateRangePart);

      id = R.id.layoutFilterOthersPart;
      View layoutFilterOthersPart = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterOthersPart == null) {
        break missingId;
      }
      // Same pattern as the date range part: a child missing inside this include is reported by
      // FilterOthersPartBinding.bind itself.
      FilterOthersPartBinding binding_layoutFilterOthersPart = FilterOthersPartBinding.bind(layoutFilterOthersPart);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      RelativeLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // The search view's required children are checked by SearchViewBinding.bind, outside this
      // module, and it can throw its own exception.
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      // The root must be a ConstraintLayout; any other root type throws ClassCastException even
      // after all nested binds have succeeded.
      return new FragmentFilterSelectorBinding((ConstraintLayout) rootView, divider,
          binding_layoutFilterDateRangePart, binding_layoutFilterOthersPart, list, reset, scrollView,
          binding_searchView);
    }
    // Reached only for a missing top-level view or include root, never for a child inside an
    // include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
