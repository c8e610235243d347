/*
 * Shows a searchable list of countries and returns the chosen one to the caller as a fragment
 * result. The starting country comes from the arguments in onCreate and is handed to
 * ChooseCountryViewModel. onViewCreated then asks the view model to load countries and observes
 * filteredCountries to feed CountryAdapter, and each edit of the search field re-filters through
 * applyFilter. A tap on a row or on the ready menu item puts a Country under "BUNDLE_KEY_COUNTRY"
 * in the "FRAGMENT_RESULT_COUNTRY" result of the activity's supportFragmentManager and pops the
 * back stack, so the receiver has to listen on that key.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.country_choose

import android.content.Intent
import android.os.Bundle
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
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.FragmentChooseCountryBinding

class ChooseCountryFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the selection and the
     * loaded list survive a rotation. The lazy delegate creates it when onCreate first touches it.
     */
    override val viewModel: ChooseCountryViewModel by lazy { ViewModelProvider(this).get(ChooseCountryViewModel::class.java) }

    private var binding: FragmentChooseCountryBinding? = null
    /**
     * Row tap handler. It saves the tapped country's iso to Preferences as the checked country and
     * publishes that same iso and name as the result, so a tapped row replaces the starting
     * selection.
     */
    private val adapter = CountryAdapter { country ->
        parent?.popBackStack()
        Intent().putExtra(
            "country",
            Profile.Country(country.iso, country.name)
        )
        Preferences.getInstance().setCheckedCountry(country.iso)
        parent?.requireActivity()?.supportFragmentManager?.setFragmentResult(
            "FRAGMENT_RESULT_COUNTRY",
            Bundle().apply {
                // This uses the same request key and bundle key as the ready menu item, so the
                // receiver handles a row tap and the ready button the same way.
                putParcelable("BUNDLE_KEY_COUNTRY", Profile.Country(country.iso, country.name))
            }
        )
    }

    // --- Создание экземпляра с передачей выбранного country ---
    companion object {
        /**
         * The country is stored under "country", the key that onCreate reads back. This is the
         * only source of the fragment's starting selection.
         */
        fun newInstance(country: Profile.Country): Fragment {
            return ChooseCountryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("country", country)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the view model holds no selected country, and the ready item then
        // sends a Country whose iso and name are null.
        arguments?.let {
            val selectedCountry =
                Extensions.getParcelableExtra(it, "country", Profile.Country::class.java)
            viewModel.setSelectedCountry(selectedCountry)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Выбор страны", this)
        binding = FragmentChooseCountryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the observer is attached. This order works because LiveData gives
        // its latest value to a new observer straight away.
        viewModel.loadCountries()
        initViews()
        initListeners()
        initObservers()
        initMenu()
    }

    private fun initObservers() {
        viewModel.filteredCountries.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    private fun initListeners() {
        binding?.searchView?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit filters the full list again, so clearing the text back to empty shows
                // every country.
                viewModel.applyFilter(s.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.setCurrentTitle(Beauty.getStr(R.string.choose_country))
        if (context is DrawerImpl)
            (context as DrawerImpl).disableDrawer()
    }

    private fun initMenu() {
        val menuHost: MenuHost = requireActivity()
        // Because the provider is tied to viewLifecycleOwner with RESUMED, the item shows only
        // while the fragment is resumed and goes away when the view is destroyed. Recreating the
        // view therefore does not stack duplicate menu items.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                menu.findItem(R.id.ready).setOnMenuItemClickListener { item: MenuItem ->
                    if (item.itemId == R.id.ready) {
                        // This sends the selection held in the view model, which is the starting
                        // country from the arguments, not a country saved by a row tap.
                        parent?.requireActivity()?.supportFragmentManager?.setFragmentResult(
                            "FRAGMENT_RESULT_COUNTRY",
                            Bundle().apply {
                                putParcelable(
                                    "BUNDLE_KEY_COUNTRY",
                                    Profile.Country(viewModel.selectedCountry.value?.iso, viewModel.selectedCountry.value?.name)
                                )
                            }
                        )
                        parent?.popBackStack()
                        return@setOnMenuItemClickListener true
                    }
                    false
                }
                val string = SpannableString(Beauty.getStr(R.string.ready))
                // The span runs from 0 to the full length, so the whole ready title is painted
                // blue.
                string.setSpan(ForegroundColorSpan(Beauty.getClr(R.color.blue)), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                menu.findItem(R.id.ready).title = string
            }

            override fun onMenuItemSelected(menuItem: MenuItem) = false

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun initViews() {
        binding?.apply {
            searchView.searchCard.setCardBackgroundColor(
                Extensions.getClr(
                    requireContext(),
                    R.color.gray_06_or_gray_07
                )
            )
            searchView.searchInput.hint = Beauty.getStr(R.string.search_by_name)
            searchView.searchIcon.setImageResource(R.drawable.ic_search_grey)
            countryList.adapter = adapter
        }
    }

    /**
     * Retry from the error view. A network request is made only while the view model holds no
     * countries; see loadCountries.
     */
    override fun onReloadView() {
        viewModel.loadCountries()
    }
}
