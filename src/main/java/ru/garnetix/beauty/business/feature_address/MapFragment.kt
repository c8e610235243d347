/*
 * Lets the user pick a point on a Google map and hands the reverse-geocoded Address back to the
 * parent. The start point comes from the geo_point argument or, after recreation, from saved
 * state. Once getMapAsync delivers the map, onMapReady attaches the tap and drag listeners and, if
 * there is still no point, forward-geocodes the city, country, street and house arguments. Taps,
 * drag ends and the initial placement all replace the shared marker field and refresh the label
 * through getAddress and generateUiString. The MapView's lifecycle is driven by hand from the
 * fragment's callbacks.
 */
package ru.garnetix.beauty.business.feature_address

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.io.IOException

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_address.databinding.FragmentMapBinding

class MapFragment : BaseAppFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener
{
    override val viewModel by lazy {ViewModelProvider(this)[BlankViewModel::class.java]}
    private var map: GoogleMap? = null
    // Currently chosen point; it stays null until set from arguments, saved state, geocoding, a
    // tap or a drag, and every later step reads it.
    private var marker: LatLng? = null
    // Non-null only between onCreateView and onDestroyView, hence the safe calls throughout.
    private var binding: FragmentMapBinding? = null

    override fun onResume() {
        super.onResume()
        // MapView needs its lifecycle forwarded by hand; onPause, onLowMemory, onSaveInstanceState
        // and onDestroyView do the same.
        binding?.mapView?.onResume()
        context?.setCurrentTitle(App.getStr(R.string.location_chioce))

        AnalyticsHelper.sendView("Выбор местоположения",this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMapBinding.inflate(inflater, container, false)

        // The saved bundle must reach the MapView before getMapAsync is called in onViewCreated.
        binding?.mapView?.onCreate(savedInstanceState)

        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // On first launch the marker comes from the arguments; on recreation the saved marker is
        // used instead, so a point the user moved is kept.
        if (savedInstanceState == null)
            marker = with(Extensions) { arguments?.getParcelableExtra("geo_point", LatLng::class.java) }
        else
            restore(savedInstanceState)

        binding?.mapView?.getMapAsync(this)

        binding?.okButton?.setOnClickListener {
            val i = Intent()
            // Falls back to coordinates 0.0, 0.0 when no marker is set; the extra holds null when
            // the lookup returns no address.
            i.putExtra("address", getAddress(marker?.latitude ?: 0.0, marker?.longitude ?: 0.0))
            // Hands the intent to parent with LOCATION_CODE and RESULT_OK before popping this
            // screen.
            parent?.sendResultToChilds(LOCATION_CODE, Activity.RESULT_OK, i)
            parent?.popBackStack()
        }
    }

    // Joins the non-null parts (country, city, street, house number) with SEPARATOR, with none
    // before the first part; for example, a null country, city X and street Y give "X, Y".
    private fun generateUiString(address: Address): String {
        val country = address.countryName
        val city = address.locality
        val street = address.thoroughfare
        val houseNumber = address.subThoroughfare

        var addressLine = StringBuilder()

        country?.let { addressLine.append(it) }
        city?.let { addressLine.append(if (addressLine.isEmpty()) it else "$SEPARATOR$it") }
        street?.let { addressLine.append(if (addressLine.isEmpty()) it else "$SEPARATOR$it") }
        houseNumber?.let { addressLine.append(if (addressLine.isEmpty()) it else "$SEPARATOR$it") }

        return addressLine.toString()
    }

    override fun onMapClick(latLng: LatLng) {
        // Only one marker is kept, because clearing removes the previous one before the tapped
        // point is added.
        map?.clear()
        val options = MarkerOptions()
        options.icon(BitmapDescriptorFactory.defaultMarker(210f))
        options.position(latLng)
        map?.addMarker(options)?.isDraggable = true
        marker = latLng

        setupLocationText()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.mapView?.onSaveInstanceState(outState)

        outState.putParcelable("marker", marker)
    }

    fun restore(savedState: Bundle) {
        marker = savedState.getParcelable("marker")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.mapView?.onLowMemory()
    }

    // Runs once the map is available; listeners are attached here and the initial marker is
    // placed.
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        googleMap.uiSettings.isMyLocationButtonEnabled = false

        map?.setOnMapClickListener(this@MapFragment)

        googleMap.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(m: Marker) {}
            override fun onMarkerDrag(m: Marker) {}
            // Only the final drag position updates the marker and the text; intermediate positions
            // are ignored.
            override fun onMarkerDragEnd(m: Marker) {
                marker = m.position
                setupLocationText()
            }
        })

        // The full address with street and house is tried first; city and country alone are tried
        // only if that finds nothing.
        if (marker == null) createMarkerFromCityAndCountry(true)

        if (marker == null) createMarkerFromCityAndCountry(false)

        marker?.let { marker ->

            val options = MarkerOptions()
            options.icon(BitmapDescriptorFactory.defaultMarker(210f))
            options.position(marker)
            map!!.addMarker(options)!!.isDraggable = true

            // Centers the camera on the point at zoom 14 without animation.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 14f))

            setupLocationText()
        }
    }

    private fun setupLocationText() {
        // Reverse-geocodes the current marker; if no address comes back, the previous text stays.
        getAddress(marker?.latitude ?: 0.0, marker?.longitude ?: 0.0)?.let {
            binding?.locationText?.text = generateUiString(it)
        }
    }

    private fun createAddress(): String
    {
        val city = arguments?.getString("city")
        val countryCode = arguments?.getString("country_code")
        val street = arguments?.getString("street")
        val house = arguments?.getString("house")

        // Gives comma-joined text such as city,code,street,house; a missing city or code leaves an
        // empty slot, while a missing street or house is dropped, so a null city, code RU and
        // street Main give ",RU,Main".
        var mAddr = "${city ?: ""},${countryCode ?: ""}"
        street?.also { mAddr += ",$it"  }
        house?.also { mAddr += ",$it" }

        return mAddr
    }

    private fun createCityCountryAddress(): String {
        return "${arguments?.getString("city") ?: ""}," +
                "${arguments?.getString("country_code") ?: ""}"
    }

    // Sets marker to the first geocoder hit for the address text and leaves it unchanged when the
    // context is gone, the lookup throws or nothing is found.
    private fun createMarkerFromCityAndCountry(withStreet: Boolean) {

        if (context == null) return

        // The Geocoder uses the app locale from Preferences, so results come back in the app's
        // language.
        Geocoder(context!!, Preferences.getInstance().appLocale).let { geocoder ->
            var addrList: MutableList<Address>? = arrayListOf()

            try {
                val mAddr = if (withStreet) createAddress() else createCityCountryAddress()

                addrList = geocoder.getFromLocationName(mAddr, 1)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // This return exits the whole method, so no marker is set; after an IOException the
            // list is still the empty default and ends here too.
            if (addrList!!.isEmpty()) {
                return
            } else addrList[0]
        }?.let { addr ->

            val lat = addr.latitude
            val lng = addr.longitude
            marker = LatLng(lat, lng)

            MarkerOptions().let { options ->
                options.icon(BitmapDescriptorFactory.defaultMarker(210f))
                options.position(marker ?: return@let)
            }
        }
    }

    // Returns the first reverse-geocoded address, or null when there is no context, no result or
    // an IOException.
    private fun getAddress(lat: Double, lng: Double): Address? {

        val geocoder = context?.run { Geocoder(this, Preferences.getInstance().appLocale) }
        try{
            geocoder?.getFromLocation(lat, lng, 1)?.run {
                if (this.isNotEmpty()) return get(0)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    override fun onDestroyView() {
        // The MapView is destroyed while the binding still reaches it; after binding is cleared it
        // can no longer be reached.
        binding?.mapView?.onDestroy()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.mapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.mapView?.onPause()
    }

    companion object {

        private const val SEPARATOR = ", "

        const val LOCATION_CODE = 23123

        /**
         * Packs the profile's saved point, city name, address lines and mobile-code tag into the
         * argument keys read by onViewCreated and the address builders.
         */
        fun newInstance(profile: Profile): Fragment {
            val args = Bundle()
            args.putParcelable("geo_point", profile.getMarker())
            args.putString("city", profile.city?.city)
            args.putString("street", profile.line1)
            args.putString("house", profile.line2)
            args.putString("country_code", profile.getMobileCode()?.tag)
            return MapFragment().apply { arguments = args }
        }

        /**
         * Uses the same argument keys as the profile variant but takes explicit values, any of
         * which may be null.
         */
        fun newInstance(marker: LatLng?, cityName: String?, street: String?, house: String?, country: String?): Fragment {
            val args = Bundle()
            args.putParcelable("geo_point", marker)
            args.putString("city", cityName)
            args.putString("street", street)
            args.putString("house", house)
            args.putString("country_code", country)
            return MapFragment().apply { arguments = args }
        }
    }
}
