/*
 * Binds the fragment_choose_city layout, a ConstraintLayout root holding a RecyclerView of cities
 * and two included layouts. The included layouts are exposed as their own binding objects rather
 * than as raw views. bind finds the RecyclerView first, then each include's root in turn, wrapping
 * each root with that layout's own bind before moving on. If any of the three lookups returns
 * null, bind throws a NullPointerException naming the first absent id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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
import ru.garnetix.beauty.business.legacy.R;

public final class FragmentChooseCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cities;

  /**
   * A nested binding for the included message layout. Callers reach its views through this object,
   * since this class keeps no field for them.
   */
  @NonNull
  public final MessageNoCityBlueBinding messageNoCityBlue;

  @NonNull
  public final SearchViewBinding searchView;

  private FragmentChooseCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cities, @NonNull MessageNoCityBlueBinding messageNoCityBlue,
      @NonNull SearchViewBinding searchView) {
    this.rootView = rootView;
    this.cities = cities;
    this.messageNoCityBlue = messageNoCityBlue;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_city, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cities;
      RecyclerView cities = ViewBindings.findChildViewById(rootView, id);
      if (cities == null) {
        break missingId;
      }

      id = R.id.message_no_city_blue;
      View messageNoCityBlue = ViewBindings.findChildViewById(rootView, id);
      if (messageNoCityBlue == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so it happens before search_view is
      // looked up.
      MessageNoCityBlueBinding binding_messageNoCityBlue = MessageNoCityBlueBinding.bind(messageNoCityBlue);

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Wrapped with the SearchViewBinding type imported from another package, so the field
      // exposes that binding's views rather than the raw included root.
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      // The cast assumes a ConstraintLayout root and is reached only after both nested binds have
      // completed.
      return new FragmentChooseCityBinding((ConstraintLayout) rootView, cities,
          binding_messageNoCityBlue, binding_searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
