/*
 * Binds a city row: a ConstraintLayout root holding the city name and an image that marks the
 * selected row. It has the same shape as the country row binding, with the same image_is_selected
 * id. inflate loads list_item_city and calls bind. bind checks city_name and then
 * image_is_selected before it creates the instance.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_address.R;

public final class ListItemCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cityName;

  /**
   * The same image_is_selected id is used in the country row, but each lookup runs under its own
   * row root, so the two do not clash.
   */
  @NonNull
  public final ImageView imageIsSelected;

  private ListItemCityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cityName,
      @NonNull ImageView imageIsSelected) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.imageIsSelected = imageIsSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is not attached during inflation because inflate would then return parent; adding it
    // afterwards keeps the row root as bind's argument.
    View root = inflater.inflate(R.layout.list_item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // When city_name is missing, the second lookup is never tried and the error names city_name.
      id = R.id.city_name;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.image_is_selected;
      ImageView imageIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageIsSelected == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException.
      return new ListItemCityBinding((ConstraintLayout) rootView, cityName, imageIsSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
