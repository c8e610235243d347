/*
 * Binds the list_item_country layout, a RelativeLayout root with two TextViews, country_code and
 * country_name. inflate builds the tree and passes it to bind, which looks up the code first and
 * then the name, and returns the binding only when both exist.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ListItemCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView countryName;

  private ListItemCountryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countryCode, @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the RelativeLayout root, which bind casts;
    // attachToParent true then adds it to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.list_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, breaking out reports the view that failed. If
    // country_code is found but country_name is not, id is R.id.country_name and the message names
    // it; if both are absent, only country_code is reported.
    missingId: {
      id = R.id.country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      return new ListItemCountryBinding((RelativeLayout) rootView, countryCode, countryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
