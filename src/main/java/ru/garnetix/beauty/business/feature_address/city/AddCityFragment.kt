/*
 * Runs the add-city screen, where the user types a city name and picks a region in
 * ChooseRegionFragment. The view model holds the name and region; this fragment observes them to
 * fill the fields, and enables the add button only when both are non-empty. The chosen region
 * comes back through a fragment-result listener on the activity's manager, registered in onCreate.
 * On a button press the view model validates the input, and sendCity publishes the city and
 * country as a fragment result before stepping back twice.
 */
package ru.garnetix.beauty.business.feature_address.city

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_address.R
import ru.garnetix.beauty.business.feature_address.databinding.FragmentAddCityBinding
import ru.garnetix.beauty.business.feature_address.region.ChooseRegionFragment

class AddCityFragment : BaseAppFragment(), AddCityFragmentView, ErrorView.ErrorListener,
    View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView so no view is held afterwards, which is why
     * every access uses a safe call.
     */
    private var binding: FragmentAddCityBinding? = null

    override val viewModel by lazy {
        ViewModelProvider(this).get(AddCityFragmentViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Добавление города", this)
        disableDrawer()
        val context: BaseActivity? = getContext()
        context?.setCurrentTitle(App.getStr(R.string.text_adddition_city))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as lifecycle owner, before any view exists, so
        // a region picked on the other screen is still received when the user returns here.
        setResultListeners()
        arguments?.also {
            viewModel.readArguments(it)
        }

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
            // Without this check, setText would fire the text watcher, post the same value, and
            // re-enter this observer without end.
            if (it != binding?.cityName?.text.toString()) {
                binding?.cityName?.setText(it)
            }
        }
        viewModel.providerRegionName.observe(viewLifecycleOwner) {
            binding?.tvRegion?.text = it
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerAll.collectLatest {
                val cityName = it.first
                val regionName = it.second
                // For example, a name of "Kazan" with an empty region gets the disabled background
                // and a disabled button.
                binding?.btnAddCity?.background = if (cityName.isNotEmpty()) {
                    if (regionName.isNotEmpty()) {
                        App.getDrwbl(R.drawable.bkg_grad_btn)
                    } else {
                        App.getDrwbl(R.drawable.bkg_grad_btn_dis)
                    }
                } else {
                    App.getDrwbl(R.drawable.bkg_grad_btn_dis)
                }
                binding?.btnAddCity?.isEnabled = cityName.isNotEmpty() && regionName.isNotEmpty()
            }
        }

    }

    private fun setListeners() {
        binding?.btnAddCity?.setOnClickListener(this)
        binding?.cvRegion?.setOnClickListener(this)
        binding?.cityName?.let { Extensions.requestFocusWithKeyboard(it) }
        binding?.cityName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Every edit, including clearing the field, feeds the name back into the view
                // model, which drives the button state above.
                viewModel.providerCityName.postValue(editable.toString())
            }
        })
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "region",
            this
        ) { _, bundle ->
            Extensions.getParcelableExtra(bundle, "region", Region::class.java)?.let { region ->
                viewModel.updateRegion(region)
            }
        }
    }

    override fun sendCity(id: Int, name: String) {
        // The typed name fills both the second and fourth constructor slots, with null in the
        // third.
        val info = City(id, name, null, name)
        val supportFragmentManager = requireActivity().supportFragmentManager
        val data = Bundle()
        data.putParcelable("BUNDLE_KEY_CITY", info)
        data.putParcelable("country", viewModel.country)
        // The country from the arguments travels with the city under the "country" key.
        supportFragmentManager.setFragmentResult("FRAGMENT_RESULT_CITY_CHOOSE", data)
        // popBackStack is called twice, so two entries are left rather than just this screen.
        parent?.popBackStack()
        parent?.popBackStack()


    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.cvRegion -> {
                val bundle = Bundle()
                // The picker gets the same country that this screen got in its arguments.
                bundle.putParcelable("country", viewModel.country)
                parent?.replaceFragment(ChooseRegionFragment.newInstance(bundle))
            }
            R.id.btnAddCity -> viewModel.validateCity()
        }
    }

    override fun onReloadView() {
        // Reloading from the error view re-runs the view model's init.
        viewModel.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        fun newInstance(country: Profile.Country): Fragment {
            val bundle = Bundle()
            // The stored country with the same iso is used; if none matches, null goes under
            // "country".
            val savedCountry = Preferences.getInstance().countries.find { it.iso == country.iso }
            bundle.putParcelable("country", savedCountry)
            val fragment = AddCityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
