/*
 * Lets the user pick a point on a Google map and returns the reverse-geocoded Address to the
 * parent. The start point comes from the "geo_point" argument, or from saved state after
 * recreation. If it is still null when the map is ready, the stored city, country code, street and
 * house are forward-geocoded, first as a full address and then as city plus country alone. Tapping
 * the map or dragging the pin moves the point and refreshes the address line through reverse
 * geocoding. The OK button sends the result under LOCATION_CODE and pops the back stack. The
 * marker field carries the chosen point between all these steps.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.base.BlankViewModel;
import ru.garnetix.beauty.business.common.core.BaseAppFragment;
import ru.garnetix.beauty.business.common.entity.Profile;
import ru.garnetix.beauty.business.common.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper;
import ru.garnetix.beauty.business.legacy.R;

public class MapFragment extends BaseAppFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, View.OnClickListener {

    /**
     * Request code passed to sendResultToChilds so receivers can tell this result apart from
     * others.
     */
    public static final int LOCATION_CODE = 23123;
    private static final String SEPARATOR = ", ";
    private TextView locationText;
    private MapView mapView;
    private GoogleMap map;
    private View fragmentView;
    /**
     * The chosen point as coordinates, not the map's Marker object. It is null while nothing is
     * chosen.
     */
    private LatLng marker;

    /**
     * Fills the same keys as the other overload. The mobile code's tag is stored as the country
     * code used later in geocoding queries.
     */
    public static Fragment newInstance(Profile profile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("geo_point", profile.getMarker());
        bundle.putString("city", profile.getCity().getCity());
        bundle.putString("street", profile.getLine1());
        bundle.putString("house", profile.getLine2());
        bundle.putString("country_code", profile.getMobileCode().getTag());

        Fragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance(LatLng marker, String city, String street, String house, String countryCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("geo_point", marker);
        bundle.putString("city", city);
        bundle.putString("street", street);
        bundle.putString("house", house);
        bundle.putString("country_code", countryCode);

        Fragment fragment = new MapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.location_chioce));
        AnalyticsHelper.sendView("Выбор местоположения", this);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = fragmentView.findViewById(R.id.map_view);
        // MapView needs its host's lifecycle forwarded. This class forwards onCreate, onResume,
        // onPause, onDestroyView, onLowMemory and onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation the point comes from the arguments. After recreation the saved
        // "marker" value wins, even when it is null.
        if (savedInstanceState == null) {
            marker = getArguments().getParcelable("geo_point");
        } else {
            restore(savedInstanceState);
        }
        mapView.getMapAsync(this);
        fragmentView.findViewById(R.id.ok_button).setOnClickListener(this);
        locationText = fragmentView.findViewById(R.id.location_text);
    }

    /**
     * Joins the parts that are present with ", " and skips null parts. Country "Russia", city
     * "Moscow", no street and house "5" give "Russia, Moscow, 5". With no country the text starts
     * with the separator, for example ", Moscow".
     */
    private String generateUiString(Address result) {
        String country = result.getCountryName();
        String city = result.getLocality();
        String street = result.getThoroughfare();
        String home = result.getSubThoroughfare();
        String position = "";
        if (country != null) {
            position += country;
        }

        if (city != null) {
            position += SEPARATOR + city;
        }
        if (street != null) {
            position += SEPARATOR + street;
        }

        if (home != null) {
            position += SEPARATOR + home;
        }
        return position;

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clearing first keeps a single pin on the map. The new pin is draggable, so
        // onMarkerDragEnd can move it later.
        map.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        markerOptions.position(latLng);
        // This local Marker hides the field; the field receives the LatLng below.
        Marker marker = map.addMarker(markerOptions);
        marker.setDraggable(true);
        this.marker = latLng;
        setupLocationText();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
        // Stored beside the MapView's own state; onViewCreated reads it back through restore.
        outState.putParcelable("marker", marker);
    }

    public void restore(Bundle state) {
        marker = state.getParcelable("marker");
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Reverse geocodes with the app locale and returns the first match. It returns null when
     * nothing is found or the lookup throws IOException.
     */
    private Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(getContext(), Preferences.getInstance().getAppLocale());
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            if (!list.isEmpty()) {
                return list.get(0);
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
        // Fallback chain: try the full street address, then city and country only. If both find
        // nothing, the map opens with no pin and no camera move.
        if (marker == null) {
            createMarkerFromCityAndCountry(true);
        }

        if (marker == null) {
            createMarkerFromCityAndCountry(false);
        }

        if (marker == null) {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        markerOptions.position(marker);
        map.addMarker(markerOptions).setDraggable(true);
        // Centres on the point at zoom level 14.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 14f));
        setupLocationText();

    }

    private void setupLocationText() {
        // Needs a non-null marker, and every caller sets one first. If geocoding finds nothing,
        // the previous text stays.
        Address result = getAddress(marker.latitude, marker.longitude);
        if (result == null) {
            return;
        }

        String position = generateUiString(result);
        locationText.setText(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_button) {
            Intent data = new Intent();
            // The extra is null when no point is set or reverse geocoding finds nothing.
            data.putExtra("address", marker == null ? null : getAddress(marker.latitude, marker.longitude));
            // The result is always sent with RESULT_OK, even when the address is null, and then
            // this fragment leaves the back stack.
            getParent().sendResultToChilds(LOCATION_CODE, Activity.RESULT_OK, data);
            getParent().popBackStack();
        }
    }

    /**
     * Forward geocodes the stored address and sets only the marker field. onMapReady then places
     * the pin and moves the camera.
     */
    private void createMarkerFromCityAndCountry(boolean isAddressQuery) {
        // Returns with no change when the fragment is detached, because Geocoder needs a Context.
        if (getContext() == null) {
            return;
        }
        Geocoder geocoder = new Geocoder(getContext(), Preferences.getInstance().getAppLocale());
        List<Address> list = new ArrayList<>();
        try {
            // An IOException leaves the list empty, so marker stays null and the caller's next
            // fallback runs.
            list = geocoder.getFromLocationName(isAddressQuery ? createAddress() : createCityCountryAddress(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (list.isEmpty()) {
            return;
        }
        Address geocodeResult = list.get(0);
        double lat = geocodeResult.getLatitude();
        double lng = geocodeResult.getLongitude();
        marker = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        markerOptions.position(marker);

    }

    private String createCityCountryAddress() {
        // For example, city "Kazan" and code "RU" give "Kazan,RU". A missing or null value becomes
        // "", so with neither present the query is just ",".
        return getArguments().getString("city", "") + "," + getArguments().getString("country_code", "");
    }

    /**
     * Street and house are appended only when non-null, giving for example "Kazan,RU,Baumana,5".
     */
    private String createAddress() {
        String city = getArguments().getString("city", "");
        String countryCode = getArguments().getString("country_code", "");
        String street = getArguments().getString("street");
        String house = getArguments().getString("house");
        String base = city + "," + countryCode;
        if (street != null) {
            base += "," + street;
        }

        if (house != null) {
            base += "," + house;
        }
        return base;
    }

    @Override
    public void onDestroyView() {
        // Each view has its own MapView, so it is destroyed with the view; a view made again on
        // return from the back stack gets a new one.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @NotNull
    @Override
    public BlankViewModel getViewModel() {
        // Each call builds a new lazy wrapper and reads it at once; the provider returns the same
        // BlankViewModel instance for this fragment.
        return LazyKt.lazy(() -> new ViewModelProvider(this).get(BlankViewModel.class)).getValue();
    }
}
