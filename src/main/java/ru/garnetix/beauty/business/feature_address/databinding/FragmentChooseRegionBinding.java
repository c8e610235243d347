/*
 * Inflates fragment_choose_region and binds its region RecyclerView and the included search field,
 * which gets its own SearchViewBinding. bind checks the two ids in order and throws a
 * NullPointerException that names the first one not found.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;
import ru.garnetix.beauty.business.feature_address.R;

/**
 * Views of fragment_choose_region: the search field above the region list.
 */
public final class FragmentChooseRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRegions;

  @NonNull
  public final SearchViewBinding searchView;

  private FragmentChooseRegionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRegions, @NonNull SearchViewBinding searchView) {
    this.rootView = rootView;
    this.rvRegions = rvRegions;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_region, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseRegionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.rvRegions;
      RecyclerView rvRegions = ViewBindings.findChildViewById(rootView, id);
      if (rvRegions == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Views missing inside the included layout are reported by SearchViewBinding.bind, not by
      // the message below.
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentChooseRegionBinding((LinearLayout) rootView, rvRegions, binding_searchView);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
