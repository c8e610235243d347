/*
 * Gives typed access to the address editing layout: a ConstraintLayout root holding a ComposeView
 * for address settings, a compass ImageView and a MapView. inflate creates the layout and calls
 * bind. bind looks up the three children and throws naming the first missing one. Otherwise it
 * returns a holder whose clAddress field is the root itself.
 */
package ru.garnetix.beauty.business.feature_company_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.garnetix.beauty.business.feature_company_profile.R;

public final class FragmentAddressEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView addressSettings;

  @NonNull
  public final ConstraintLayout clAddress;

  @NonNull
  public final ImageView compas;

  /**
   * The holder only stores this reference and calls none of the map's lifecycle methods.
   */
  @NonNull
  public final MapView map;

  private FragmentAddressEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView addressSettings, @NonNull ConstraintLayout clAddress,
      @NonNull ImageView compas, @NonNull MapView map) {
    this.rootView = rootView;
    this.addressSettings = addressSettings;
    this.clAddress = clAddress;
    this.compas = compas;
    this.map = map;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so a supplied parent only provides layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_address_edit, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    missingId: {
      // The children are checked as address_settings, compas, then map, and this order decides
      // which ID is reported when several are missing.
      id = R.id.address_settings;
      ComposeView addressSettings = ViewBindings.findChildViewById(rootView, id);
      if (addressSettings == null) {
        break missingId;
      }

      // clAddress is the cast root rather than a lookup, so it cannot be missing and is the same
      // object getRoot returns. id still holds R.id.address_settings here, but no break follows
      // this step.
      ConstraintLayout clAddress = (ConstraintLayout) rootView;

      id = R.id.compas;
      ImageView compas = ViewBindings.findChildViewById(rootView, id);
      if (compas == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentAddressEditBinding((ConstraintLayout) rootView, addressSettings,
          clAddress, compas, map);
    }
    // This is reached only through a break, with id naming the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
