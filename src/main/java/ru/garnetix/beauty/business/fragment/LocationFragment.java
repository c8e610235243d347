/*
 * Abstract fragment base that gets device location from the Google Play services fused location
 * provider and passes each fix to subclasses through onLocationChange. On creation it checks the
 * fine-location permission. If the permission is held, it builds and connects a GoogleApiClient;
 * if not, it asks for the permission and checks again when the result for LOCATION_PERMISSION
 * arrives. Once connected, it starts periodic updates and forwards the last known location, if
 * there is one. The lifecycle hooks work in pairs: onResume restarts updates and onPause removes
 * them, onStop disconnects and drops the client and onStart rebuilds it, and all of these are
 * gated on isGranted.
 */
package ru.garnetix.beauty.business.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.utils.PermissionUtils;

public abstract class LocationFragment extends ChildFragment
        implements LocationListener,
                   GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code passed to PermissionUtils.requestPermission and matched again in
     * onRequestPermissionsResult.
     */
    public static final int              LOCATION_PERMISSION = 1;
    /**
     * Null until buildGoogleApiClient runs, and null again after onStop disconnects it; onStart
     * treats null as the signal to build a new client.
     */
    private             GoogleApiClient  googleApiClient;
    /**
     * Result of the most recent check in enableMyLocation; every lifecycle hook skips its client
     * work while this is false.
     */
    private             boolean          isGranted;

    /**
     * Registers this fragment for both connection callbacks and connection failure, so
     * onConnected, onConnectionSuspended and onConnectionFailed below receive the events; the new
     * client replaces whatever the field held.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableMyLocation();
        if (isGranted) {
            googleApiClient.connect();
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Rebuilds only after onStop has nulled the client, so a client created during onCreate is
        // reused on the first start.
        if (isGranted && googleApiClient == null) {
            buildGoogleApiClient();
            googleApiClient.connect();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // connect() is asynchronous, so a freshly rebuilt client may not be connected yet; in that
        // case updates start from onConnected instead.
        if (isGranted && googleApiClient != null && googleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (isGranted) {
            // Removing updates goes through a connected client only, so a missing or unconnected
            // client returns early.
            if (googleApiClient == null || !googleApiClient.isConnected()) {
                return;
            }
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    googleApiClient, this);
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (isGranted) {
            if (googleApiClient == null) {
                return;
            }
            // Both listeners are unregistered before disconnect, so no connection callback reaches
            // this fragment afterwards; nulling the field lets onStart build a fresh client.
            if (googleApiClient.isConnected() || googleApiClient.isConnecting()) {
                googleApiClient.unregisterConnectionFailedListener(this);
                googleApiClient.unregisterConnectionCallbacks(this);
                googleApiClient.disconnect();
                googleApiClient = null;
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION:
                // On a grant, enableMyLocation checks again, sets isGranted and builds and
                // connects the client; a denial leaves isGranted false, so every hook stays
                // inactive.
                if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    enableMyLocation();
                }
                break;
        }
    }

    protected void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(
                googleApiClient, createLocationRequest(), this);
    }

    /**
     * Asks for an update every 10000 ms, accepts them as often as every 5000 ms, and uses high
     * accuracy; subclasses may override this to change the rate.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest result = new LocationRequest();
        result.setInterval(10000);
        result.setFastestInterval(5000);
        result.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return result;
    }

    /**
     * Called from onCreate and again after a granted permission result.
     */
    private void enableMyLocation() {
        boolean permission = ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        isGranted = permission;
        if (isGranted) {
            buildGoogleApiClient();
            googleApiClient.connect();
        } else {
            // The rationale string goes with the request; the user's answer comes back through
            // onRequestPermissionsResult with code LOCATION_PERMISSION.
            PermissionUtils.requestPermission(getContext(), LOCATION_PERMISSION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    Beauty.getStr(R.string.permission_rationale_location));
        }
    }

    @Override public void onConnected(Bundle bundle) {
        // Updates are registered first, and then the cached last fix is delivered at once;
        // getLastLocation can return null, and then nothing is forwarded until the first periodic
        // update.
        startLocationUpdates();
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (location != null) {
            onLocationChange(location);
        }
    }

    @Override public void onConnectionSuspended(int i) {
        // Reconnects the same client, and onConnected then registers updates again.
        googleApiClient.connect();
    }

    @Override public void onLocationChanged(Location location) {
        onLocationChange(location);
    }

    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("Error: ", String.valueOf(connectionResult.getErrorCode()));
    }

    /**
     * Receives both the last known fix delivered on connect and every periodic update.
     */
    public abstract void onLocationChange(Location location);
}
