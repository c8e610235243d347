/*
 * Binds the fragment_choose_city layout: a LinearLayout root holding a RecyclerView of cities
 * inside a card, plus two sub-layouts wrapped in their own binding classes. bind finds four
 * children in order. For two of them it hands the found view to the nested type's bind method and
 * stores the resulting binding rather than the view.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;
import ru.garnetix.beauty.business.feature_address.R;

public final class FragmentChooseCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cities;

  @NonNull
  public final CardView cvCities;

  @NonNull
  public final MessageNoCityBlueBinding messageNoCityBlue;

  @NonNull
  public final SearchViewBinding searchView;

  private FragmentChooseCityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cities,
      @NonNull CardView cvCities, @NonNull MessageNoCityBlueBinding messageNoCityBlue,
      @NonNull SearchViewBinding searchView) {
    this.rootView = rootView;
    this.cities = cities;
    this.cvCities = cvCities;
    this.messageNoCityBlue = messageNoCityBlue;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; a true attachToParent adds it with addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.cities;
      RecyclerView cities = ViewBindings.findChildViewById(rootView, id);
      if (cities == null) {
        break missingId;
      }

      id = R.id.cvCities;
      CardView cvCities = ViewBindings.findChildViewById(rootView, id);
      if (cvCities == null) {
        break missingId;
      }

      id = R.id.message_no_city_blue;
      // Found as a plain View because only the nested binding below needs its concrete type.
      View messageNoCityBlue = ViewBindings.findChildViewById(rootView, id);
      if (messageNoCityBlue == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind always receives a non-null
      // view.
      MessageNoCityBlueBinding binding_messageNoCityBlue = MessageNoCityBlueBinding.bind(messageNoCityBlue);

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // SearchViewBinding comes from the common module's databinding package, so this layout
      // relies on that module's search view.
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      // The root is cast to LinearLayout; it is not looked up, so only the four children above can
      // trigger the missing-view error.
      return new FragmentChooseCityBinding((LinearLayout) rootView, cities, cvCities,
          binding_messageNoCityBlue, binding_searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
