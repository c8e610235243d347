/*
 * Lets the user pick a city within a country, then hands the pick to the activity's fragment
 * manager as a fragment result and pops itself off the parent's back stack. The country comes from
 * saved state, the COUNTRY argument or a result from the country chooser. Once it is known, its
 * ISO code drives viewModel.loadCities, and filteredCities feeds the adapter and the empty-list
 * message. Typing in the search field calls applyFilter, while tapping a row or the Ready menu
 * item calls checkCity. A geocoded address from LocationFragment may open a dialog that suggests
 * the detected city, and this happens at most once per saved instance state.
 */
package ru.garnetix.beauty.business.feature_address.city_choose

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.util.Locale

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.fragment.LocationFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_address.R
import ru.garnetix.beauty.business.feature_address.city.AddCityFragment
import ru.garnetix.beauty.business.feature_address.country_choose.ChooseCountryFragment
import ru.garnetix.beauty.business.feature_address.databinding.FragmentChooseCityBinding
import ru.garnetix.beauty.business.feature_address.dialog.GpsSettingsDialog
import ru.garnetix.beauty.business.feature_address.dialog.NoCityDialog
import ru.garnetix.beauty.business.feature_address.dialog.SpecifyCityDialog

class ChooseCityFragment : LocationFragment(), ErrorView.ErrorListener {

    /**
     * Scoped to this fragment's ViewModelStore, so the selected city and the loaded list survive
     * view recreation and configuration changes.
     */
    override val viewModel: ChooseCityViewModel by lazy {
        ViewModelProvider(this)[ChooseCityViewModel::class.java]
    }
    /**
     * Non-null only between onCreateView and onDestroyView; every access uses ?. so calls outside
     * that window do nothing.
     */
    private var binding: FragmentChooseCityBinding? = null

    /**
     * Created with the fragment rather than the view, so the same adapter and its current list are
     * reattached to each new RecyclerView.
     */
    private val cityAdapter: CityAdapter = CityAdapter(
        onItemClick = ::onCityClick
    )

    /**
     * True when onResume found the activity toolbar GONE and made it visible; onPause uses it to
     * hide the toolbar again on the way out.
     */
    private var removeToolbar = false
    /**
     * Set once a location has been handled; kept in instance state so a recreated fragment does
     * not show the location dialog a second time.
     */
    private var specifiedLocation = false
    /**
     * Country whose cities are listed; its iso keys both loading and the Preferences lookup that
     * builds the returned result.
     */
    private var selectedCountry: Profile.Country? = null

    /**
     * Rebuilds a City from the row's id, name, region and city; the remaining CityUi field is not
     * passed on.
     */
    private fun onCityClick(city: CityUi) {
        checkCity(City(city.id, city.name, city.region, city.city))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A selected city is set only when the arguments hold a CITY_MODEL.
        arguments?.let { bundle ->
            val city = Extensions.getParcelableExtra(bundle, CITY_MODEL, City::class.java) ?: return@let
            // Fields missing on the parcelled city default to 0 or an empty string before the city
            // is handed to the view model.
            val cityUi = CityUi(
                city?.id ?: 0,
                city?.name ?: "",
                city?.region ?: "",
                city?.city ?: "",
                true
            )
            viewModel.setSelectedCity(cityUi)
        }

        // After recreation the saved country is restored first and takes precedence over the one
        // read from arguments.
        savedInstanceState?.let { restore(it) }
        // When no country is known, this navigates to ChooseCountryFragment; the listener
        // registered next receives the country chosen there.
        detectCheckedCountry()
        setFragmentResult()
    }

    private fun setFragmentResult() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // a country result set while this fragment is on the back stack is delivered once it is
        // started again.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            FRAGMENT_COUNTRY_CHOOSE,
            this,
        ) { _, bundle ->
            selectedCountry = Extensions.getParcelableExtra(bundle, BUNDLE_COUNTRY, Profile.Country::class.java)
            // A result without an iso still replaces selectedCountry but leaves the list
            // unchanged.
            selectedCountry?.iso?.let { viewModel.loadCities(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sent on every view creation, including returns from the back stack.
        AnalyticsHelper.sendView(ANALYTICS_SCREEN, this)
        binding = FragmentChooseCityBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.your_city))
        (context as? DrawerImpl)?.disableDrawer()
        // Only a GONE toolbar is recorded and shown; an INVISIBLE one is left untouched.
        context?.toolbar?.let { bar ->
            if (bar.visibility == View.GONE) {
                removeToolbar = true
                context?.toolbar?.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cities?.applyClipToPadding()
        initMenu()
        // Same bundle that onCreate already restored from, so this reassigns identical values.
        savedInstanceState?.let { restore(it) }
        initViews()
        initListeners()
        initObservers()
        detectLocationEnabled()
    }

    private fun initObservers() {
        viewModel.filteredCities.observe(viewLifecycleOwner) {
            cityAdapter.submitList(it)
            // The card and the no-city message switch on the same empty check, so exactly one of
            // them is visible for any list.
            binding?.cvCities?.isGone = it.isEmpty()
            binding?.messageNoCityBlue?.root?.isVisible = it.isEmpty()
        }
    }

    private fun initViews() {
        binding?.searchView?.searchCard?.let {
            it.setCardBackgroundColor(Extensions.getClr(requireContext(), R.color.gray_06_or_gray_07))
        }
        binding?.searchView?.searchInput?.hint = App.getStr(R.string.search_by_name)
        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)
        binding?.cities?.adapter = cityAdapter
    }

    private fun initListeners() {
        binding?.messageNoCityBlue?.cvAddCity?.setOnClickListener {
            // Adding a city needs a country; with none selected the tap does nothing.
            selectedCountry?.let { country ->
                parent?.replaceFragment(AddCityFragment.newInstance(country))
            }
        }
        binding?.searchView?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit with the whole current text, not just the changed part.
                viewModel.applyFilter(s.toString())
            }
        })
    }

    private fun initMenu() {
        // Bound to viewLifecycleOwner at RESUMED, so the Ready item exists only while this
        // fragment is resumed and is removed when it pauses or its view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                val item = menu.findItem(R.id.ready)
                // The click is handled on the item itself; onMenuItemSelected below returns false
                // for every item.
                item.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.ready -> {
                            // With no selected city, Ready still returns a City with id 0 and null
                            // name, region and city.
                            val city = viewModel.selectedCity.value
                            checkCity(
                                City(
                                    id = city?.id ?: 0,
                                    name = city?.name,
                                    region = city?.region,
                                    city = city?.city
                                )
                            )
                            true
                        }
                        else -> false
                    }
                }
                val spanString = SpannableString(App.getStr(R.string.ready))
                // Colours the whole title, from 0 to its length, blue.
                spanString.setSpan(
                    ForegroundColorSpan(App.getClr(R.color.blue)),
                    0,
                    spanString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                item.title = spanString
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

    }

    /**
     * No saved country and no COUNTRY argument (e.g. the city-only newInstance) sends the user to
     * choose a country first.
     */
    private fun detectCheckedCountry() {
        // A saved or result country wins; the argument is read only when none is set yet.
        selectedCountry = selectedCountry ?: arguments?.let {
            Extensions.getParcelableExtra(it, COUNTRY, Profile.Country::class.java)
        }
        val country = selectedCountry
        if (country != null) {
            country.iso?.let { viewModel.loadCities(it) }
        } else {
            startChooseCountry()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same COUNTRY key used for arguments, so restore reads the same parcel
        // type that newInstance writes.
        outState.putParcelable(COUNTRY, selectedCountry)
        outState.putBoolean(IS_SPECIFY_LOCATION, specifiedLocation)
    }

    fun restore(savedState: Bundle) {
        selectedCountry = Extensions.getParcelableExtra(savedState, COUNTRY, Profile.Country::class.java)
        // Defaults to false when the key is absent.
        specifiedLocation = savedState.getBoolean(IS_SPECIFY_LOCATION)
    }

    private fun detectLocationEnabled() {
        if (!App.isLocationEnabled()) {
            // Checked on each view creation, so the dialog reappears every time the view is
            // rebuilt while location is off.
            GpsSettingsDialog().show(childFragmentManager, GpsSettingsDialog::class.simpleName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both request codes are acted on only for RESULT_OK; cancelled results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_GPS_SETTINGS_DIALOG == requestCode) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            if (REQUEST_CODE_ADD_CITY == requestCode) {
                supportCityCodeReceived(data)
            }
        }
    }

    private fun supportCityCodeReceived(data: Intent?) {
        // Stores the returned country code before returning the city; a null Intent passes null to
        // both.
        Preferences.getInstance().setCheckedCountry(data?.getStringExtra(COUNTRY_CODE))
        checkCity(data?.let { Extensions.getParcelable(it, CITY, City::class.java) })
    }

    private fun processAddress(countryCode: String, country: String, city: String) {
        if (this.isAdded) {
            // Unsupported country shows NoCityDialog; a supported country with a city already
            // selected shows nothing.
            if (!Preferences.getInstance().supportCountry(countryCode)) {
                NoCityDialog().show(childFragmentManager, NoCityDialog::class.simpleName)
            } else if (viewModel.selectedCity.value == null) {
                Preferences.getInstance().setCheckedCountry(countryCode)
                SpecifyCityDialog().apply {
                    arguments = Bundle().apply {
                        putString(COUNTRY_CODE, countryCode)
                        putString(COUNTRY, country)
                        putString(CITY, city)
                    }
                }.show(childFragmentManager, SpecifyCityDialog::class.simpleName)
            }
        }
    }

    private fun startChooseCountry() {
        parent?.replaceFragment(ChooseCountryFragment())
    }

    private fun checkCity(city: City?) {
        // The result is set before the pop so the receiving fragment gets it once it is started
        // again. The country is the Preferences entry whose iso matches selectedCountry, or null
        // if none matches.
        requireActivity().supportFragmentManager.setFragmentResult(FRAGMENT_CITY_CHOOSE, Bundle().apply {
            putParcelable(BUNDLE_KEY_CITY, city)
            putParcelable(COUNTRY, Preferences.getInstance().countries.find { it.iso == selectedCountry?.iso })
        })
        parent?.popBackStack()
    }

    private fun update() {
        selectedCountry?.iso?.let { viewModel.loadCities(it) }
    }

    override fun onPause() {
        super.onPause()
        if (removeToolbar) {
            context?.toolbar?.visibility = View.GONE
        }
    }

    override fun onLocationChanged(location: Address, enLocation: Address?) {
        // isAdded and specifiedLocation are checked when the delayed call runs, 2000 ms later, so
        // several updates within that delay lead to at most one dialog.
        view?.postDelayed({ showLocationDialog(location) }, 2000)
    }

    private fun showLocationDialog(address: Address) {
        if (!isAdded || specifiedLocation) return
        specifiedLocation = true
        // Shown and dismissed within the same call, around synchronous processing only.
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(App.getStr(R.string.specifying_location))
        progressDialog.show()
        val countryCode = address.countryCode
        val countryName = address.countryName
        val locality = address.locality
        if (locality != null && countryCode != null) {
            // Without a country name, the display name of the code's Locale is used; for example,
            // code "FR" yields France's name in the device language.
            processAddress(countryCode, countryName ?: Locale("", countryCode).displayCountry, locality)
        } else {
            showMessage(R.string.unfortunately_location_not_specified)
        }
        progressDialog.dismiss()
    }

    override fun onReloadView() {
        // The ErrorView retry reloads the list for the current country.
        update()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        private const val COUNTRY_CODE = "country_code"
        private const val COUNTRY = "country"
        private const val FRAGMENT_COUNTRY_CHOOSE = "FRAGMENT_RESULT_COUNTRY"
        private const val BUNDLE_COUNTRY = "BUNDLE_KEY_COUNTRY"
        private const val BUNDLE_KEY_CITY = "BUNDLE_KEY_CITY"
        private const val ANALYTICS_SCREEN = "Выбор города"
        private const val FRAGMENT_CITY_CHOOSE = "FRAGMENT_RESULT_CITY_CHOOSE"
        private const val CITY = "city"
        private const val CITY_MODEL = "city_model"
        private const val IS_SPECIFY_LOCATION = "specify_location"
        private const val REQUEST_CODE_GPS_SETTINGS_DIALOG = 2222
        private const val REQUEST_CODE_ADD_CITY = 3123123

        @JvmStatic
        fun newInstance(country: Profile.Country): Fragment {
            return ChooseCityFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(COUNTRY, country)
                }
            }
        }

        @JvmStatic
        fun newInstance(city: City?): Fragment {
            return ChooseCityFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CITY_MODEL, city)
                }
            }
        }

        @JvmStatic
        fun newInstance(country: Profile.Country, city: City): Fragment {
            return ChooseCityFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(COUNTRY, country)
                    putParcelable(CITY_MODEL, city)
                }
            }
        }

    }
}
