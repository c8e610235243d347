/*
 * Lets the user pick a point on a Google map and sends its reverse-geocoded Address back through
 * the wrapper. The starting point comes from the "geo_point" argument or from saved state. If
 * there is none, onMapReady forward-geocodes the street address in the arguments, then just city
 * and country. A tap or the end of a marker drag moves the point and refreshes the address text.
 * The OK button geocodes the point again, sends the result under LOCATION_CODE and pops the
 * fragment. MapView gets the host lifecycle calls forwarded to it.
 */
package ru.garnetix.beauty.business.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class MapFragment extends ChildFragment implements OnMapReadyCallback,
        GoogleMap.OnMapClickListener, View.OnClickListener {

    /**
     * Placed between address parts, but only once some text already exists.
     */
    private static final String SEPARATOR = ", ";
    public final static int LOCATION_CODE = 23123;
    private View fragmentView;

    private MapView mapView;
    private GoogleMap map;
    /**
     * The chosen point, or null until one is known; the text refresh, saved state and the OK
     * result all read it.
     */
    private LatLng marker;
    private TextView locationText;

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host lifecycle forwarded; this call and those in onCreateView,
        // onPause, onSaveInstanceState, onLowMemory and onDestroyView do that.
        mapView.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.location_chioce));
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        GoogleAnalyticsHelper.sendView("Выбор местоположения");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = fragmentView.findViewById(R.id.map_view);
        // Passing the saved bundle lets the map restore its own state.
        mapView.onCreate(savedInstanceState);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the point comes from the arguments, and it may be absent; on
        // recreation it is the "marker" value written by onSaveInstanceState.
        if (savedInstanceState == null) {
            marker = getArguments().getParcelable("geo_point");
        } else {
            restore(savedInstanceState);
        }

        // onMapReady reads the marker field set just above.
        mapView.getMapAsync(this);
        fragmentView.findViewById(R.id.ok_button).setOnClickListener(this);
        locationText = fragmentView.findViewById(R.id.location_text);
    }

    /**
     * Joins the non-null parts in country, city, street, building order. For example, country
     * "Russia", no city, street "Lenina" and building "5" give "Russia, Lenina, 5". If all four
     * are null the result is an empty string.
     */
    private String generateUiString(Address address) {
        String country = address.getCountryName();
        String city = address.getLocality();
        String street = address.getThoroughfare();
        String building = address.getSubThoroughfare();

        String string = "";

        if (country != null) {
            string = string + country;
        }

        if (city != null) {
            string = string + (string.isEmpty() ? "" : SEPARATOR) + city;
        }

        if (street != null) {
            string = string + (string.isEmpty() ? "" : SEPARATOR) + street;
        }

        if (building != null) {
            string = string + (string.isEmpty() ? "" : SEPARATOR) + building;
        }

        return string;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clearing first keeps at most one marker on the map.
        map.clear();
        MarkerOptions options = new MarkerOptions();
        // A hue of 210 degrees, the same as in onMapReady.
        options.icon(BitmapDescriptorFactory.defaultMarker(210F));
        options.position(latLng);
        map.addMarker(options).setDraggable(true);
        // The field must hold the new point before setupLocationText, which reads it.
        marker = latLng;

        setupLocationText();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        outState.putParcelable("marker", marker);

    }

    public void restore(Bundle savedInstanceState) {
        marker = savedInstanceState.getParcelable("marker");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    private Address getAddress(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getContext(), Locale.getDefault());
        try {
            // Asks for at most one result. An IOException is printed and an empty or null list
            // gives null, so callers must handle a null Address.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setOnMapClickListener(this);
        // Only the end of a drag changes the point, which avoids a geocoder call on every move.
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker m) {
            }

            @Override
            public void onMarkerDrag(Marker m) {
            }

            @Override
            public void onMarkerDragEnd(Marker m) {
                marker = m.getPosition();
                setupLocationText();
            }
        });
        // Fallback chain. First the full street address from the arguments, then city and country
        // only; each step sets marker only when the geocoder finds something.
        if (marker == null) {
            createMarkerFromCityAndCountry(true);
        }

        if (marker == null) {
            createMarkerFromCityAndCountry(false);
        }

        // With no point at all, the map shows no marker and the address text stays as it is.
        if (marker == null) {
            return;
        }

        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.defaultMarker(210F));
        options.position(marker);

        map.addMarker(options).setDraggable(true);
        // Centres on the point at zoom level 14.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 14f));

        setupLocationText();
    }

    private void setupLocationText() {
        // Callers only call this once marker is set. A failed lookup returns early and keeps the
        // previous text.
        Address address = getAddress(marker.latitude, marker.longitude);
        if (address == null) {
            return;
        }
        String text = generateUiString(address);
        locationText.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_button) {
            Intent data = new Intent();
            // The extra is null when no point is chosen or reverse geocoding finds nothing or fails.
            data.putExtra("address", marker == null ? null : getAddress(marker.latitude, marker.longitude));
            // Delivers the result to child fragments with RESULT_OK, then leaves the screen at
            // once.
            getWrapper().sendResultToChilds(LOCATION_CODE, Activity.RESULT_OK, data);
            popBackStackImmediate();
        }
    }

    private void createMarkerFromCityAndCountry(boolean fullAddress) {
        // A detached fragment has no context for the Geocoder, so nothing changes.
        if (getContext() == null) {
            return;
        }
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        // Starts empty so a failed lookup falls through to the empty check below.
        List<Address> addresses = new ArrayList<>();
        try {
            String locationName = fullAddress ? createAddress() : createCityCountryAddress();
            addresses = geocoder.getFromLocationName(locationName, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses == null || addresses.isEmpty()) {
            return;
        }

        Address address = addresses.get(0);
        double lat = address.getLatitude();
        double lng = address.getLongitude();
        // Only the position is kept here; onMapReady draws the marker from it.
        marker = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.defaultMarker(210F));
        options.position(marker);
    }

    private String createCityCountryAddress() {
        // For example, city "Kazan" and country code "RU" give "Kazan,RU"; missing keys become
        // empty strings.
        return getArguments().getString("city", "") + "," + getArguments().getString("country_code", "");
    }

    private String createAddress() {
        String city = getArguments().getString("city", "");
        String country = getArguments().getString("country_code", "");
        String street = getArguments().getString("street");
        String building = getArguments().getString("house");
        // Street and house are appended only when present, for example "Kazan,RU,Lenina,5".
        String result = city + "," + country;

        if (street != null) {
            result += "," + street;
        }

        if (building != null) {
            result += "," + building;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        // Each view has its own MapView, so it is destroyed with the view; a view made again on
        // return from the back stack gets a new one.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded after the fragment's own pause.
        mapView.onPause();
    }
}
