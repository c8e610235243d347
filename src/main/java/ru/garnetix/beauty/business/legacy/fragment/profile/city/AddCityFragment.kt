/*
 * Collects a city name and a region for a country passed in arguments, then hands the new city
 * back to an earlier screen. The country goes from arguments into the view model in onCreate.
 * Typed text is posted to providerCityName, and a region picked on ChooseRegionFragment comes back
 * through the "region" fragment result into updateRegion. providerAll pairs name and region to
 * switch the add button on or off. Tapping it calls validateCity, and sendCity, the view callback,
 * publishes the city and closes two screens.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.city

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.requestFocusWithKeyboard
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.FragmentAddCityBinding
import ru.garnetix.beauty.business.legacy.fragment.profile.region.ChooseRegionFragment
import ru.garnetix.beauty.business.module.project.region.city.AddCityFragmentView
import ru.garnetix.beauty.business.module.project.region.city.AddCityFragmentViewModel

class AddCityFragment : BaseAppFragment(), AddCityFragmentView, ErrorView.ErrorListener,
    View.OnClickListener {

    companion object {
        /**
         * The country is stored under "country", the key that readArguments later reads from the
         * same bundle in onCreate.
         */
        fun newInstance(country: Profile.Country): Fragment {
            val bundle = Bundle().apply {
                putParcelable("country", country)
            }

            return AddCityFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentAddCityBinding? = null

    /**
     * ViewModelProvider scoped to this fragment returns the same instance across configuration
     * changes, so the typed name and chosen region are kept.
     */
    override val viewModel: AddCityFragmentViewModel by lazy {
        ViewModelProvider(this).get(AddCityFragmentViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Добавление города", this)
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.text_adddition_city))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered in onCreate with this fragment as lifecycle owner, so a region set while this
        // screen sits in the back stack is delivered once it starts again.
        setResultListeners()
        // With no arguments, readArguments is skipped and the view model keeps whatever country it
        // already has.
        arguments?.let { viewModel.readArguments(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddCityBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        viewModel.providerCityName.observe(viewLifecycleOwner) {
            // afterTextChanged posts every edit back to providerCityName, so setting equal text
            // again would reset the cursor and echo the change; only differing values are written.
            if (binding?.cityName?.text?.toString() != it) binding?.cityName?.setText(it)
        }
        viewModel.providerRegionName.observe(viewLifecycleOwner) {
            binding?.tvRegion?.setText(it)
        }
        // The add button is only active once both the city name and the region are filled in
        viewLifecycleOwner.lifecycleScope.launch {
            // Example: name "Kazan" with an empty region gives the disabled background and
            // isEnabled false; once a region name arrives, the next pair enables it.
            viewModel.providerAll.collectLatest {
                val cityName = it.first
                val region = it.second
                binding?.btnAddCity?.background = if (cityName.isNotEmpty()) {
                    if (region.isNotEmpty()) Beauty.getDrwbl(R.drawable.bkg_grad_btn)
                    else Beauty.getDrwbl(R.drawable.bkg_grad_btn_dis)
                } else Beauty.getDrwbl(R.drawable.bkg_grad_btn_dis)
                binding?.btnAddCity?.isEnabled = cityName.isNotEmpty() && region.isNotEmpty()
            }
        }

    }

    private fun setListeners() {
        binding?.btnAddCity?.setOnClickListener(this)
        binding?.cvRegion?.setOnClickListener(this)
        binding?.cityName?.requestFocusWithKeyboard()
        binding?.cityName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // postValue delivers on the main thread later, so the observer above sees the
                // value after this callback returns.
                viewModel.providerCityName.postValue(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setResultListeners() {
        // The key "region" and the activity's manager must match where ChooseRegionFragment sets
        // its result, or updateRegion is never called.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "region",
            this
        ) { _, bundle ->
            bundle.getParcelable<Region>("region")
                ?.let { viewModel.updateRegion(it) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cvRegion -> {
                val bundle = Bundle().apply {
                    // The current country is forwarded so the region screen works on the same
                    // country this screen was opened with.
                    putParcelable("country", viewModel.getCountry())
                }
                parent?.replaceFragment(ChooseRegionFragment.newInstance(bundle))
            }

            R.id.btnAddCity -> {
                viewModel.validateCity()
            }
        }
    }

    override fun onReloadView() {
        // Called from the error view's reload action; reruns the view model's setup.
        viewModel.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun sendCity(cityId: Int, name: String) {
        val city = City(cityId, name)
        // Sent on the activity's fragment manager with the city and the same country, so a
        // listener for this key can read both.
        requireActivity().supportFragmentManager.setFragmentResult(
            "FRAGMENT_RESULT_CITY_CHOOSE", Bundle().apply {
                putParcelable("BUNDLE_KEY_CITY", city)
                putParcelable("country", viewModel.getCountry())
            }
        )
        // Two pops remove two back-stack entries through parent, not only this screen.
        parent?.popBackStack()
        parent?.popBackStack()
    }
}
