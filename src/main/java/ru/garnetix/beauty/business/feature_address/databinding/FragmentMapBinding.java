/*
 * Binds the fragment_map layout: a RelativeLayout root holding the location area with its text, a
 * MapView and an OK TextView. Callers use inflate or bind, and both end in bind. bind checks the
 * four views in field order and builds the instance only when all of them exist. The binding only
 * stores the MapView and never calls it, so forwarding lifecycle events to the map is left to
 * whoever owns the binding.
 */
package ru.garnetix.beauty.business.feature_address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.garnetix.beauty.business.feature_address.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout locationArea;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView okButton;

  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout locationArea, @NonNull TextView locationText,
      @NonNull MapView mapView, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.locationArea = locationArea;
    this.locationText = locationText;
    this.mapView = mapView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against, so this
    // overload suits roots whose size is set by whoever adds them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout's own root, and bind can then
    // look up the children and cast that root.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order location_area, location_text, map_view, ok_button, and the first
    // failure ends the search. For example, if both location_text and ok_button are absent, the
    // error names only location_text.
    missingId: {
      id = R.id.location_area;
      RelativeLayout locationArea = ViewBindings.findChildViewById(rootView, id);
      if (locationArea == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentMapBinding((RelativeLayout) rootView, locationArea, locationText, mapView,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
