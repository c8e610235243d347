/*
 * Binds the fragment_services layout, which is rooted in a RelativeLayout, to fields for a list, a
 * list container, a search container and a SearchView. bind finds them in the order general_list,
 * list_area, search_area, search_view. The first one not found stops binding with an error naming
 * it. When all four are found, they are stored with the root.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView generalList;

  @NonNull
  public final LinearLayout listArea;

  @NonNull
  public final RelativeLayout searchArea;

  @NonNull
  public final SearchView searchView;

  private FragmentServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView generalList, @NonNull LinearLayout listArea,
      @NonNull RelativeLayout searchArea, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.generalList = generalList;
    this.listArea = listArea;
    this.searchArea = searchArea;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; when attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // Because the search stops at the first failure, an absent general_list hides whether any
      // later view is also missing.
      id = R.id.general_list;
      RecyclerView generalList = ViewBindings.findChildViewById(rootView, id);
      if (generalList == null) {
        break missingId;
      }

      id = R.id.list_area;
      LinearLayout listArea = ViewBindings.findChildViewById(rootView, id);
      if (listArea == null) {
        break missingId;
      }

      // search_area is stored as a RelativeLayout, separate from the root RelativeLayout; a view
      // with this id of another type fails with ClassCastException on assignment.
      id = R.id.search_area;
      RelativeLayout searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      // The SearchView is the one from androidx.appcompat, so the layout must use that class for
      // this assignment to succeed.
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all four lookups have succeeded; the root must be a RelativeLayout.
      return new FragmentServicesBinding((RelativeLayout) rootView, generalList, listArea,
          searchArea, searchView);
    }
    // The failing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
