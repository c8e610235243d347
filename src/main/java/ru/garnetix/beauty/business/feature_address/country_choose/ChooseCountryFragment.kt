/*
 * Shows a searchable list of countries and returns the picked one to the screen that opened it.
 * The country passed to newInstance goes to ChooseCountryViewModel in onCreate. The view model
 * loads the list, and its filteredCountries LiveData feeds CountryAdapter, while the search field
 * narrows that list through applyFilter. A country comes back in two ways: tapping a row sends
 * that row, and the ready menu item sends the view model's selectedCountry. Both set the result
 * "FRAGMENT_RESULT_COUNTRY", with the country under the bundle key "BUNDLE_KEY_COUNTRY", on the
 * activity fragment manager reached through parent, and then pop the back stack through parent.
 */
package ru.garnetix.beauty.business.feature_address.country_choose

import android.content.Intent
import android.os.Bundle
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
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_address.R
import ru.garnetix.beauty.business.feature_address.databinding.FragmentChooseCountryBinding

class ChooseCountryFragment : BaseAppFragment(), ErrorView.ErrorListener {
    private val chooseCountryViewModel by lazy {
        ViewModelProvider(this)[ChooseCountryViewModel::class.java]
    }

    override val viewModel: ChooseCountryViewModel get() = chooseCountryViewModel

    private var binding: FragmentChooseCountryBinding? = null
    /**
     * Tapping a row stores its iso as the checked country in Preferences and returns that row at
     * once. It does not change the view model's selectedCountry, so a tapped row and the ready
     * button can return different countries.
     */
    private val adapter = CountryAdapter { country ->
        Intent().putExtra("country", Profile.Country(country.iso, country.name))
        Preferences.getInstance().setCheckedCountry(country.iso)
        parent?.requireActivity()?.supportFragmentManager?.let { fm ->
            val bundle = Bundle().apply {
                putParcelable("BUNDLE_KEY_COUNTRY", Profile.Country(country.iso, country.name))
            }
            fm.setFragmentResult("FRAGMENT_RESULT_COUNTRY", bundle)
        }
        parent?.popBackStack()
    }

    companion object {
        /**
         * The country is stored under the "country" argument key, which onCreate reads back.
         */
        fun newInstance(country: Profile.Country): Fragment = ChooseCountryFragment().apply {
            arguments = Bundle().apply {
                putParcelable("country", country)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated calls loadCountries, so the selected iso is known when
        // each CountryUi gets its isSelected flag. A missing argument leaves the selection unset.
        arguments?.let {
            viewModel.setSelectedCountry(it.getParcelableExtra("country", Profile.Country::class.java))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        AnalyticsHelper.sendView(
            "Выбор страны",
            this
        )
        binding = FragmentChooseCountryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.countryList?.applyClipToPadding()
        // The list is loaded before the observer is attached, which still works because LiveData
        // hands its latest list to an observer when it subscribes.
        viewModel.loadCountries()
        initViews()
        initListeners()
        initObservers()
        initMenu()
    }

    private fun initObservers(): Unit = with(viewModel) {
        filteredCountries.observe(viewLifecycleOwner) { countries ->
            adapter.submitList(countries)
        }
    }

    private fun initListeners() {
        binding?.searchView?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit refilters the full list in the view model, and an empty field shows every
            // country again.
            override fun afterTextChanged(s: Editable?) = viewModel
                .applyFilter(s.toString())
        })
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.choose_country))
        // The drawer is disabled only when the host activity implements DrawerImpl; other hosts
        // are left as they are.
        if (context is DrawerImpl) {
            (context as DrawerImpl).disableDrawer()
        }
    }

    /**
     * The provider is tied to viewLifecycleOwner with the state RESUMED, so the ready item exists
     * only while this view is resumed and is removed when the view is destroyed.
     */
    private fun initMenu() = requireActivity().addMenuProvider(object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.ready_menu, menu)
            val item = menu.findItem(R.id.ready)
            item.setOnMenuItemClickListener { menuItem ->
                if (menuItem.itemId == R.id.ready) {
                    parent?.requireActivity()?.supportFragmentManager?.let { fm ->
                        val bundle = Bundle().apply {
                            // This returns the country held in the view model; if none was ever
                            // set, both iso and name are null.
                            putParcelable("BUNDLE_KEY_COUNTRY", Profile.Country(viewModel.selectedCountry.value?.iso, viewModel.selectedCountry.value?.name))
                        }
                        fm.setFragmentResult("FRAGMENT_RESULT_COUNTRY", bundle)
                    }
                    parent?.popBackStack()
                    true
                } else false
            }
            val sText = SpannableString(App.getStr(R.string.ready))
            // The span covers the whole title, from index 0 to its length, so the entire label is
            // drawn in blue.
            sText.setSpan(
                ForegroundColorSpan(App.getClr(R.color.blue)),
                0, sText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            item.title = sText
        }

        // Clicks are handled by the item's own listener set in onCreateMenu, so this callback
        // claims no event.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    }, viewLifecycleOwner, Lifecycle.State.RESUMED)

    private fun initViews() {
        binding?.apply {
            searchView.apply {
                // The search view's children are nullable in the binding, so each one is styled
                // only when it is present.
                searchCard?.setCardBackgroundColor(requireContext().getClr(R.color.gray_06_or_gray_07))
                searchInput?.hint = App.getStr(R.string.search_by_name)
                searchIcon?.setImageResource(R.drawable.ic_search_grey)
            }
            countryList.adapter = adapter
        }
    }

    /**
     * This is called when the error view asks to retry. After a failed first load the cached list
     * is still empty, so loadCountries fetches again.
     */
    override fun onReloadView() {
        viewModel.loadCountries()
    }
}
