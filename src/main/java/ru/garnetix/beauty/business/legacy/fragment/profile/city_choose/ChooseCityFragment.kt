/*
 * Lets the user pick a city within a country and hands the choice back to the screen that opened
 * it. The country and a preselected city come from the arguments or saved state. The view model
 * loads cities for the country's iso code and exposes a filtered list that the search box narrows
 * and the adapter shows. Tapping a row or the "ready" menu item publishes the city and the country
 * under "FRAGMENT_RESULT_CITY_CHOOSE", then pops the screen. A location update can instead suggest
 * a city through a dialog, and a country picked on the country screen comes back as a fragment
 * result that reloads the list.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.city_choose

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.util.Locale

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.fragment.LocationFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.FragmentChooseCityBinding
import ru.garnetix.beauty.business.legacy.dialog.profile.GpsSettingsDialog
import ru.garnetix.beauty.business.legacy.dialog.profile.NoCityDialog
import ru.garnetix.beauty.business.legacy.dialog.profile.SpecifyCityDialog
import ru.garnetix.beauty.business.legacy.fragment.profile.city.AddCityFragment
import ru.garnetix.beauty.business.legacy.fragment.profile.country_choose.ChooseCountryFragment

/**
 * Acts as the error view's listener: onReloadView reloads cities for the current country.
 */
class ChooseCityFragment : LocationFragment(), ErrorView.ErrorListener {

    companion object {
        /**
         * Each factory writes only the keys it has. onCreate reads "city_model" and
         * detectCheckedCountry reads "country", so a missing key just leaves that value unset.
         */
        @JvmStatic
        fun newInstance(country: Profile.Country?): Fragment {
            val args = Bundle()
            args.putParcelable("country", country)
            val fragment = ChooseCityFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(country: Profile.Country?, city: City?): Fragment {
            val args = Bundle()
            args.putParcelable("country", country)
            args.putParcelable("city_model", city)
            val fragment = ChooseCityFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(city: City?): Fragment {
            val args = Bundle()
            args.putParcelable("city_model", city)
            val fragment = ChooseCityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to this fragment and created on first access, which happens in onCreate when a
     * "city_model" is present.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(ChooseCityViewModel::class.java)
    }

    /**
     * Filled from saved state, then from arguments, and later replaced by a country result. Its
     * iso drives every city load.
     */
    private var selectedCountry: Profile.Country? = null
    /**
     * Set on the first handled location update and saved in state, so the location dialog flow
     * runs at most once per screen, even across recreation.
     */
    private var specifiedLocation = false
    /**
     * Set in onResume only when the activity toolbar was hidden, so onPause can hide it again on
     * the way out.
     */
    private var removeToolbar = false

    /**
     * Cleared in onDestroyView, which is why every access goes through safe calls.
     */
    private var binding: FragmentChooseCityBinding? = null
    /**
     * Built with the fragment rather than the view, so the same adapter is reattached in initViews
     * after view recreation.
     */
    private val cityAdapter = CityAdapter(::onCityClick)

    /**
     * Converts the row into a City using only its first four fields, then publishes it the same
     * way the ready item does.
     */
    private fun onCityClick(city: CityUi) {
        checkCity(City(city.id, city.name, city.region, city.city))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A selected city is set only when the arguments hold a "city_model".
        arguments?.let { bundle ->
            val model = Extensions.getParcelableExtra(bundle, "city_model", City::class.java) ?: return@let
            val id = model?.id ?: 0

            val name = model?.name ?: ""
            val region = model?.region ?: ""
            val city = model?.city ?: ""
            // Seeding the selection lets the ready item return this city without a tap, and makes
            // processAddress skip its dialog.
            viewModel.setSelectedCity(
                CityUi(
                    id,
                    name,
                    region,
                    city,
                    true
                )
            )
        }
        // After recreation the saved country is restored first and takes precedence over the one
        // read from arguments. With neither, this replaces the screen with ChooseCountryFragment
        // instead of loading cities.
        savedInstanceState?.let { restore(it) }
        // Runs after restore, so a saved country wins over the argument one.
        detectCheckedCountry()

        setFragmentResult()
    }

    private fun setFragmentResult() {
        // Registered on the activity's manager with this fragment as owner, so a result arrives
        // only while this fragment is started. A null country clears selectedCountry and leaves
        // the current list as it is.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_COUNTRY",
            this
        ) { _, bundle ->
            val country = Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_COUNTRY", Profile.Country::class.java)
            selectedCountry = country
            selectedCountry?.iso?.let { viewModel.loadCities(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Выбор города", this)
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentChooseCityBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.your_city))
        (context as? DrawerImpl)?.disableDrawer()
        // Remembers that this screen forced the toolbar visible, so onPause can restore its hidden
        // state.
        if ((context as? BaseActivity)?.toolbar?.visibility == View.GONE) {
            removeToolbar = true
            (context as? BaseActivity)?.toolbar?.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Reapplies the same saved bundle onCreate already read, so both fields end up with the
        // saved values.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }
        initViews()
        initListeners()
        initObservers()
        // Checked on every view creation, so the GPS dialog can appear again after returning to
        // the screen.
        detectLocationEnabled()
    }

    private fun initObservers() {
        with(viewModel) {
            // Bound to the view lifecycle, so updates stop once the view is destroyed and binding
            // is null.
            filteredCities.observe(viewLifecycleOwner) { cities ->
                cityAdapter.submitList(cities)
            }
        }
    }

    private fun initViews() {
        binding?.searchView?.searchCard?.setCardBackgroundColor(
            Extensions.getClr(
                requireContext(),
                R.color.gray_06_or_gray_07
            )
        )
        binding?.searchView?.searchInput?.hint = Beauty.getStr(R.string.search_by_name)
        binding?.searchView?.searchIcon?.setImageResource(R.drawable.ic_search_grey)
        binding?.cities?.adapter = cityAdapter
    }

    private fun initListeners() {
        binding?.messageNoCityBlue?.cvAddCity?.setOnClickListener {

            // Without a known country the button does nothing.
            selectedCountry?.let {
                parent?.replaceFragment(AddCityFragment.newInstance(it))
            }
        }
        binding?.searchView?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit re-filters the list, and an empty box passes an empty filter.
                viewModel.applyFilter(filter = editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    private fun initMenu() {
        // Tied to the view lifecycle and RESUMED, so the menu is added on resume and removed again
        // on pause.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.ready_menu, menu)
                    val ready: MenuItem = menu.findItem(R.id.ready)
                    ready.setOnMenuItemClickListener { item ->
                        if (item.itemId == R.id.ready) {
                            // With no selection this publishes City(0, null, null, null), so the
                            // receiver must handle an id of 0.
                            val value = viewModel.selectedCity.value
                            checkCity(
                                City(
                                    value?.id ?: 0,
                                    value?.name,
                                    value?.region,
                                    value?.city
                                )
                            )
                            true
                        } else {
                            false
                        }
                    }

                    // Colours the whole title: the span runs from 0 to the string's length.
                    val s = SpannableString(Beauty.getStr(R.string.ready))
                    s.setSpan(
                        ForegroundColorSpan(Beauty.getClr(R.color.blue)),
                        0,
                        s.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ready.title = s
                }

                // Returns false because the item is handled by its own click listener set above.
                override fun onMenuItemSelected(item: MenuItem): Boolean {
                    return false
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    private fun detectCheckedCountry() {
        selectedCountry = selectedCountry ?: arguments?.let { bundle ->
            Extensions.getParcelableExtra(bundle, "country", Profile.Country::class.java)
        }
        // A null country or a null iso makes the chain yield null, so the elvis replaces this
        // screen with country selection instead.
        selectedCountry?.let {
            selectedCountry?.iso?.let { viewModel.loadCities(it) }
        } ?: startChooseCountry()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match the ones restore reads back.
        outState.putParcelable("country", selectedCountry)
        outState.putBoolean("specify_location", specifiedLocation)
    }

    fun restore(savedState: Bundle) {
        // A missing key leaves the country null and the flag false.
        selectedCountry = Extensions.getParcelableExtra(savedState, "country", Profile.Country::class.java)
        specifiedLocation = savedState.getBoolean("specify_location")
    }

    private fun detectLocationEnabled() {
        if (!Beauty.isLocationEnabled()) {
            val settingsDialog = GpsSettingsDialog()
            settingsDialog.show(childFragmentManager, "GpsSettingsDialog")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results are handled. Code 2222 opens the system location settings, and code
        // 3123123 passes its data on as a city choice.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2222) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            if (requestCode == 3123123) supportCityCodeReceived(data)
        }
    }

    private fun supportCityCodeReceived(data: Intent?) {
        val countryCode = data?.getStringExtra("country_code")
        // The code is stored even when null, and a null intent publishes a null city and still
        // closes the screen.
        Preferences.getInstance().setCheckedCountry(countryCode)
        val city = data?.let { Extensions.getParcelable(it, "city", City::class.java) }
        checkCity(city)
    }

    private fun processAddress(countryCode: String, country: String, city: String) {
        // Needed because this runs from a delayed post and the fragment may have been detached
        // meanwhile.
        if (!isAdded) return
        if (Preferences.getInstance().supportCountry(countryCode)) {
            // The city dialog opens only when no city is selected. When the fragment has
            // a "city_model" argument, onCreate has already set a selected city.
            if (viewModel.selectedCity.value == null) {
                Preferences.getInstance().setCheckedCountry(countryCode)
                val specifyCityDialog = SpecifyCityDialog()
                val args = Bundle()
                args.putString("country_code", countryCode)
                args.putString("country", country)
                args.putString("city", city)
                specifyCityDialog.arguments = args
                specifyCityDialog.show(childFragmentManager, "SpecifyCityDialog")
            }
        } else {
            // An unsupported country shows this dialog whether or not a city is already selected.
            NoCityDialog().show(childFragmentManager, "NoCityDialog")
        }
    }

    private fun startChooseCountry() {
        // Does nothing if there is no parent.
        parent?.replaceFragment(ChooseCountryFragment())
    }

    private fun checkCity(city: City?) {
        // The country entry is the first stored country whose iso equals the selected one's iso.
        // If none matches, the entry is null.
        requireActivity().supportFragmentManager.setFragmentResult(
            "FRAGMENT_RESULT_CITY_CHOOSE", bundleOf(
                "BUNDLE_KEY_CITY" to city,
                "country" to Preferences.getInstance()
                    .getCountries()
                    .firstOrNull { it.iso == selectedCountry?.iso }
            )
        )
        // Pops only after publishing, so the listener receives the result when its screen becomes
        // active again.
        parent?.popBackStack()
    }

    private fun update() {
        // Without a country iso, a reload does nothing.
        selectedCountry?.iso?.let { iso ->
            viewModel.loadCities(iso)
        }
    }

    override fun onPause() {
        super.onPause()
        if (removeToolbar) {
            (context as? BaseActivity)?.toolbar?.visibility = View.GONE
        }
    }

    override fun onLocationChanged(location: Address, enLocation: Address?) {
        // Waits 2000 ms before acting. If the view is already gone, nothing is posted and the
        // update is dropped.
        view?.postDelayed({ showLocationDialog(location) }, 2000)
    }

    private fun showLocationDialog(address: Address) {
        if (!isAdded) return
        // Later location updates, including ones posted before the flag was set, stop here.
        if (specifiedLocation) {
            return
        }
        specifiedLocation = true
        // The dialog is shown and dismissed within this same synchronous call.
        val dialog = ProgressDialog(activity)
        dialog.setMessage(Beauty.getStr(R.string.specifying_location))
        dialog.show()
        val countryCode = address.countryCode
        val country = address.countryName
        val city = address.locality
        // Both city and country code are required. A missing country name falls back to the code's
        // display name in the default locale, so a null name with code "DE" yields the locale's
        // name for Germany.
        if (city != null && countryCode != null) {
            processAddress(countryCode, country ?: Locale("", countryCode).displayCountry, city)
        } else {
            showMessage(R.string.unfortunately_location_not_specified)
        }
        dialog.dismiss()
    }

    override fun onReloadView() {
        // Called by the error view; it retries the city load for the current country.
        update()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view so the fragment, which outlives it, does not hold it.
        binding = null
    }
}
