/*
 * Lets the user edit a company address through a Compose form and a map view hosted in one
 * fragment. The view model's state LiveData drives the form, and each edit, menu tap, city or
 * country result and map pick goes back to the view model as an AddressEditIntent. Once the map is
 * ready, the current address is geocoded off the main thread and the camera jumps there. Two
 * seconds later an idle listener starts turning each camera stop into a reverse-geocoded country,
 * city and street. MapView lifecycle calls are forwarded by hand from onCreateView to
 * onDestroyView.
 */
package ru.garnetix.beauty.business.feature_company_profile.address

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.fragment.LocationFragment
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.address.composables.AddressEdit
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditIntent
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditState
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentAddressEditBinding

/**
 * Implements OnMapReadyCallback so that getMapAsync in onViewCreated hands the map back to
 * onMapReady.
 */
class AddressEditFragment : LocationFragment(), OnMapReadyCallback {

    companion object {
        /**
         * Stores the address under BUNDLE_KEY_ADDRESS, the same key onCreate reads back. If the
         * two keys differ, the screen starts with an empty AddressUi.
         */
        fun newInstance(address: AddressUi): AddressEditFragment =
            AddressEditFragment().apply {
                arguments =
                    Bundle().apply { putParcelable("BUNDLE_KEY_ADDRESS", address) }
            }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, not the activity, so it
     * lives as long as the fragment, across view recreations.
     */
    override val viewModel: AddressViewModel by lazy {
        ViewModelProvider(this)[AddressViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses a safe call, so
     * callbacks arriving outside that window do nothing.
     */
    private var binding: FragmentAddressEditBinding? = null

    private var googleMap: GoogleMap? = null
    /**
     * Holds the centre that onMapReady last moved the camera to. It starts at (0,0), so a failed
     * geocode that also returns (0,0) matches it and leaves the camera where it is.
     */
    private var curLatLng: LatLng = LatLng(0.0, 0.0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed argument falls back to an empty AddressUi. It goes only to a
        // view model that holds no state yet, so a recreation that keeps the view model keeps the
        // edits.
        if (viewModel.state.value == null) sendIntent(AddressEditIntent.InitParameters(arguments?.getParcelableExtra("BUNDLE_KEY_ADDRESS", AddressUi::class.java) as? AddressUi ?: AddressUi()))
    }

    private fun setFragmentResult() {
        // Both listeners sit on the activity's fragment manager with this fragment as lifecycle
        // owner. Registering again for the same key replaces the earlier listener, so calling this
        // on every view creation is harmless. A result bundle without the expected parcelable is
        // ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("FRAGMENT_RESULT_CITY_CHOOSE", this) { _, bundle ->
            bundle.getParcelableExtra("BUNDLE_KEY_CITY", City::class.java)?.let { sendIntent(AddressEditIntent.OnCityChanged(it)) }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("FRAGMENT_RESULT_COUNTRY", this) { _, bundle ->
            bundle.getParcelableExtra("BUNDLE_KEY_COUNTRY", Profile.Country::class.java)?.let { sendIntent(AddressEditIntent.OnCountryChanged(it)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddressEditBinding.inflate(inflater, container, false)
        // The MapView must get onCreate before getMapAsync is called. A null bundle starts it
        // without saved state.
        binding?.map?.onCreate(savedInstanceState?.getBundle("MAPVIEW"))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.map?.getMapAsync(this)
        binding?.clAddress?.applyNavigationBarMargin()
        initMenu()
        initObservers()
        setFragmentResult()
    }

    override fun onResume() {
        super.onResume()
        binding?.map?.onResume()
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.address))
    }

    override fun onPause() {
        super.onPause()
        binding?.map?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.map?.onDestroy()
        binding = null
    }

    private fun initMenu() {
        // Tied to the view lifecycle at RESUMED, so the Ready item is added when the screen
        // resumes and removed when it drops below that state.
        requireActivity().addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                val item = menu.findItem(R.id.ready)
                // The click is handled by the item's own listener, which returns true for Ready.
                // onMenuItemSelected below always returns false.
                item.setOnMenuItemClickListener {
                    when (item.itemId) {
                        R.id.ready -> {
                            sendIntent(AddressEditIntent.OnReadyClick)
                            return@setOnMenuItemClickListener true
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                }
                // Colours the whole Ready title blue with a single span from index 0 to the
                // string's length.
                val spanString = SpannableString(App.getStr(R.string.ready))
                spanString.setSpan(ForegroundColorSpan(App.getClr(R.color.blue)), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                item.title = spanString
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun initObservers() {
        // Each state emission replaces the ComposeView content. Only the address is taken from the
        // state into AddressEditState.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.addressSettings?.setContent {
                val state = AddressEditState(it.address)
                AddressEdit(
                    state = state,
                    onStreetChanged = remember { { street -> sendIntent(AddressEditIntent.OnStreetChanged(street)) } },
                    onOfficeChanged = remember { { office -> sendIntent(AddressEditIntent.OnOfficeChanged(office)) } },
                    onZipCodeChanged = remember { { zipCode -> sendIntent(AddressEditIntent.OnZipCodeChanged(zipCode)) } },
                    onCountryClick = remember { { sendIntent(AddressEditIntent.OnCountryClick) } },
                    onCityClick = remember { { sendIntent(AddressEditIntent.OnCityClick) } }
                )
            }
        }
    }

    /**
     * The single path by which the form, menu, fragment results and map reach the view model.
     */
    private fun sendIntent(intent: AddressEditIntent) = viewModel.sendIntent(intent)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Request code 1 is dropped entirely, including the superclass call. Every other code
            // re-applies the location layer first.
            1 -> {/*do nothing*/}
            else -> {
                setupLocationLayer()
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.map?.onLowMemory()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        if (GlobalScope.isDarkAppThemeOn()) {
            // A null context yields a null style, which setMapStyle treats as clearing any custom
            // style.
            googleMap?.setMapStyle(context?.let { MapStyleOptions.loadRawResourceStyle(it, R.raw.dark_map_style) })
        }
        // setupMap only acts when the arguments carry a POSITION. After it, the geocoded move
        // below still runs.
        setupMap()
        setupFindMe()
        setupLocationLayer()
        // The blocking geocoder runs on the IO dispatcher; the camera and the idle listener follow
        // it on the main thread, in the view's scope.
        viewLifecycleOwner.lifecycleScope.launch {
            val location = withContext(Dispatchers.IO) { getLocationFromAddress("${viewModel.state.value?.address?.country?.name}, ${viewModel.state.value?.address?.city}, ${viewModel.state.value?.address?.streetAndHouse}") }
            val center = LatLng(location.latitude, location.longitude)
            // The camera moves only when the geocoded centre differs from the last one. For
            // example, a first lookup of (55.75, 37.62) against the initial (0,0) moves to it at
            // zoom 14.
            if (curLatLng != center) {
                curLatLng = center

                val cameraPosition = CameraPosition.builder()
                    .target(center)
                    .zoom(14f)
                    .bearing(0f)
                    .build()

                googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }


            // Until the idle listener is set, camera stops, including the initial jump, send
            // nothing to the view model. The delay runs in the view model's scope, so it survives
            // this coroutine's cancellation, and the listener is set on the main thread.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                delay(2000L)
                this.launch(Dispatchers.Main) {
                    map.setOnCameraIdleListener(
                        OnStopDragListener(map)
                    )
                }
            }
        }
    }

    /**
     * Forward-geocodes with the default locale and takes the first match. It returns (0,0) when
     * there is no context, no match, or an IOException.
     */
    private fun getLocationFromAddress(strAddress: String?): LatLng {
        val coder: Geocoder? =
            context?.let { Geocoder(it) }
        val address: List<Address>?
        var location: Address? = null

        try {
            address = coder?.getFromLocationName(
                strAddress,
                1
            )

            if (!address.isNullOrEmpty()) {
                location = address.getOrNull(0)
            }

            location?.latitude
            location?.longitude

            return if (location != null) {
                LatLng(location.latitude, location.longitude)
            } else
                LatLng(0.0, 0.0)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return LatLng(0.0, 0.0)
    }

    /**
     * Reverse-geocodes in the app's chosen locale and returns the first match. It returns null
     * when there is no context, no match, or an IOException.
     */
    private fun getAddress(lat: Double, lng: Double): Address? {

        val geoCoder: Geocoder? =
            context?.let { Geocoder(it, Preferences.getInstance().appLocale) }
        val address: List<Address>?
        try {
            address = geoCoder?.getFromLocation(lat, lng, 1)
            if (!address.isNullOrEmpty()) {
                val location = address[0]
                return location
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Builds (country, city, streetAndHouse). Thoroughfare "Tverskaya" with house "7" gives
     * "Tverskaya, 7", and no house gives "Tverskaya". A null or literal "null" street becomes "",
     * so house 7 alone gives ", 7". A null locality becomes "".
     */
    private fun generateCountryCityStreetHouse(address: Address?): Triple<Profile.Country, String, String>? {
        if (address == null) return null

        val house = address.subThoroughfare

        val street = if (address.thoroughfare == "null" || address.thoroughfare == null)
            ""
        else
            address.thoroughfare

        val streetAndHouse =
            if (house != null && house != "null") "$street, $house" else street

        val city = address.locality ?: ""

        return Triple(Profile.Country(address.countryCode, address.countryName), city, streetAndHouse)
    }

    /**
     * Called from onMapReady and after permission results, so before the map exists it does
     * nothing.
     */
    private fun setupLocationLayer() {
        googleMap?.let { PermissionUtils.applyMyLocationLayer(it) }
    }

    private fun setupFindMe() {
        // Animates to the last known location only if one exists. A tap before any fix does
        // nothing.
        binding?.compas?.setOnClickListener {
            if (myLastLocation != null) {
                val latLng =
                    LatLng(myLastLocation?.latitude ?: 0.0, myLastLocation?.longitude ?: 0.0)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
            }
        }
    }

    private fun setupMap() {
        // Runs only when the arguments carry a LatLng under POSITION. It adds a marker there,
        // animates to zoom 17 and hides the built-in my-location button.
        val position = arguments?.getParcelableExtra("POSITION", LatLng::class.java)
        position?.let {
            val marker = MarkerOptions()
                .icon(context?.let { context -> bitmapDescriptorFromVector(context, R.drawable.ic_marker_7dp_x_15dp) })
                .position(position)
            googleMap?.addMarker(marker)

            val cameraPosition = CameraPosition.Builder()
                .target(position)
                .zoom(17f)
                .build()
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap. It returns null if
     * the resource cannot be loaded.
     */
    private fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        return ContextCompat.getDrawable(context, vectorResId)?.run {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap =
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Inner, so it can reach the fragment's geocoding helpers and sendIntent.
     */
    inner class OnStopDragListener(val map: GoogleMap) : GoogleMap.OnCameraIdleListener {
        override fun onCameraIdle() {
            // Reads the camera target on the main thread, where the map's camera callbacks run,
            // before the coroutine leaves it.
            val center = LatLng(map.cameraPosition.target.latitude, map.cameraPosition.target.longitude)
            // The reverse geocode runs on IO in the fragment's lifecycleScope, so sendIntent is
            // called off the main thread. A failed lookup still sends the centre, paired with a
            // null triple.
            lifecycleScope.launch(Dispatchers.IO) {
                sendIntent(AddressEditIntent.OnGetAddressFromMap(
                    generateCountryCityStreetHouse(getAddress(center.latitude, center.longitude)),
                    center
                ))
            }
        }
    }

    override fun onLocationChanged(location: Address, enLocation: Address?) {
    }
}
