/*
 * Holds typed references to the views of the fragment_choose_country layout: the ConstraintLayout
 * root, the country RecyclerView and the nested search view, which is wrapped in its own
 * SearchViewBinding. Both inflate overloads end in bind. bind looks up each required view once and
 * throws when one is absent, so every field is non-null once an instance exists.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;
import ru.garnetix.beauty.business.feature_address.R;

public final class FragmentChooseCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final SearchViewBinding searchView;

  private FragmentChooseCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView countryList, @NonNull SearchViewBinding searchView) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root instead of parent,
    // which bind needs; the root is then added to parent by hand when asked.
    View root = inflater.inflate(R.layout.fragment_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.country_list;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.search_view;
      // Looked up as a plain View and handed to SearchViewBinding.bind, which checks the included
      // layout's own children and throws in the same way if one of them is missing.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new FragmentChooseCountryBinding((ConstraintLayout) rootView, countryList,
          binding_searchView);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
