/*
 * Abstract fragment that follows the device location with the fused location provider and
 * reverse-geocodes each fix into an Address for the subclass's onLocationChanged. onCreate builds
 * the clients and a settings request. onResume checks permission again and either asks for it or
 * starts updates, and onPause unregisters the shared locationCallback. Each fix is geocoded on a
 * background thread and delivered on the UI thread, optionally with a second address in English.
 */
package ru.garnetix.beauty.business.common.base.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient

import java.io.IOException
import java.util.Locale

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.PermissionUtils

abstract class LocationFragment : BaseAppFragment() {

    /**
     * Overwritten by every fix, and may be null when the provider has no last location.
     */
    protected var myLastLocation: Location? = null
    /**
     * Set only in onCreate and onResume. It decides whether onPause and disableLocation remove the
     * callback.
     */
    private var isGrantedLocationPermission: Boolean = false
    /**
     * When true, an address is delivered only if the English lookup also finds a result.
     */
    var needEnLocation = false

    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mSettingsClient: SettingsClient? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null

    /**
     * Runs on the main thread and only while the fragment is added. enLocation is null whenever
     * needEnLocation was false for that fix.
     */
    abstract fun onLocationChanged(location: Address, enLocation: Address?)

    /**
     * Fine or coarse permission is enough. It returns false while the fragment has no context.
     */
    private fun checkIsGranted(): Boolean {
        return if (context != null && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            context != null && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }


    override fun onResume() {
        super.onResume()

        // Checking on each resume picks up a permission granted outside the app, for example in
        // system settings.
        isGrantedLocationPermission = checkIsGranted()

        if (!isGrantedLocationPermission) {
            requestLocation()
        } else {
            startLocationUpdates()
        }
    }

    private fun createLocationRequest(): LocationRequest? {
        // Updates come every 10 s and no faster than every 5 s, at high accuracy. A new object is
        // built for each call, both for the settings check and for the real request.
        return LocationRequest.create()
            .setInterval(10000)
            .setFastestInterval(5000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils.setup()

        isGrantedLocationPermission = checkIsGranted()

        // Without a context the clients stay null, and the later ?. calls on them do nothing.
        if (context != null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
            mSettingsClient = LocationServices.getSettingsClient(requireContext())

        }
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(createLocationRequest()!!)
        mLocationSettingsRequest = builder.build()

        // onResume runs after onCreate and calls startLocationUpdates again.
        if (isGrantedLocationPermission) {
            startLocationUpdates()
        }
    }

    /**
     * Lets a subclass stop updates before onPause, using the same permission guard.
     */
    fun disableLocation() {
        if (isGrantedLocationPermission)
            mFusedLocationClient?.removeLocationUpdates(locationCallback)
    }

    private fun onGranted() {
    }

    private fun requestLocation() {
        // The request code LOCATION_PERMISSION is the one onRequestPermissionsResult matches.
        context?.let { mContext ->
            PermissionUtils.requestPermissions(
                mContext as FragmentActivity,
                LOCATION_PERMISSION,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                getString(R.string.permission_rationale_location)
            )
        }
    }


    companion object {

        const val LOCATION_PERMISSION = 1

    }

    /**
     * Registered with the main looper, so onLocationResult runs on the main thread.
     */
    private val locationCallback = object : LocationCallback() {


        override fun onLocationResult(locationResult: LocationResult) {

            myLastLocation = locationResult.lastLocation

            (activity as BaseActivity?)?.let {
                // With no fix, both coordinates fall back to 0.0, and the point (0.0, 0.0) is what
                // gets geocoded.
                val latitude = myLastLocation?.latitude ?: 0.0
                val longitude = myLastLocation?.longitude ?: 0.0
                // The flag is read once on the main thread, so the worker uses the value from when
                // the fix arrived.
                val wantEn = needEnLocation
                // Geocoding blocks on network I/O, so it runs on a worker thread and the result is
                // handed back on the main thread.
                Thread {
                    try {
                        // At most one result is asked for, in the locale from Preferences.
                        val addresses: List<Address>? = Geocoder(
                            it,
                            Preferences.getInstance().appLocale
                        ).getFromLocation(latitude, longitude, 1)

                        val enAddresses: List<Address>? = if (wantEn) {
                            Geocoder(it, Locale.ENGLISH).getFromLocation(latitude, longitude, 1)
                        } else {
                            null
                        }

                        // With no local address, nothing is delivered, even if an English result
                        // exists.
                        if(addresses.isNullOrEmpty()) return@Thread

                        it.runOnUiThread {
                            // The fragment may have been detached while the lookup ran, so the
                            // callback is skipped then.
                            if (!isAdded) return@runOnUiThread
                            if(wantEn) {
                                if(!enAddresses.isNullOrEmpty()) {
                                    addresses[0]?.let { address -> onLocationChanged(address, enAddresses[0]) }
                                }
                            }  else {
                                addresses[0]?.let { address -> onLocationChanged(address, null) }
                            }
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (isGrantedLocationPermission)
            mFusedLocationClient?.removeLocationUpdates(locationCallback)
    }


    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the fine-location entry is passed to the check, so a coarse-only grant does not
            // start updates here.
            LOCATION_PERMISSION -> {
                if (PermissionUtils.isPermissionGranted(
                        permissions, grantResults,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    startLocationUpdates()
                    onGranted()
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    protected fun startLocationUpdates() {
        // Updates are registered only after the settings check succeeds. If it fails, nothing is
        // registered. Binding the listener to the activity ties it to that activity's lifecycle.
        try {
            context?.let { mContext ->
                mLocationSettingsRequest?.let { mLocationRequest ->
                    mSettingsClient?.checkLocationSettings(mLocationRequest)
                        ?.addOnSuccessListener(
                            mContext as Activity
                        ) {

                            mFusedLocationClient?.requestLocationUpdates(
                                createLocationRequest()!!,
                                locationCallback, Looper.getMainLooper()
                            )
                        }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
