/*
 * Collects the details needed to create a salon or freelancer project and sends them to the
 * server. Arguments supply the type, sphere and details, and the view's fields feed the mutable
 * address, city and country fields through text watchers. Location updates, the city chooser's
 * fragment result and activity results all write into those same fields. The submit button builds
 * one of two request forms, depending on whether a city has been resolved. Field values survive
 * recreation through onSaveInstanceState and restore.
 */
package ru.garnetix.beauty.business.module.auth.profile

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Single
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.fragment.LocationFragment
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.data.network.entity.request.CreateProjectRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SearchCityRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SearchCitiesResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentLoginCreateCompanyBinding
import ru.garnetix.beauty.business.legacy.fragment.profile.MapFragment
import ru.garnetix.beauty.business.legacy.fragment.profile.city_choose.ChooseCityFragment

class CreateCompanyFragment : LocationFragment(),
    View.OnClickListener {

    /**
     * Both links are built once, at construction, from the app language stored in Preferences at
     * that moment.
     */
    private val termsLink: String =
        Api.main + Preferences.getInstance().appLang + "/link/useragreement"
    private val privacyPolicyLink: String =
        Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"


    /**
     * Set only by the city search response, the city chooser result or restore; generateProfile
     * uses its presence to choose the request form.
     */
    private var city: City? = null
    /**
     * Map point passed to MapFragment; updateLocation sets it from an address's coordinates, and
     * onAddressReceived clears it.
     */
    private var marker: LatLng? = null
    private var lastLocation: Address? = null
    /**
     * Address used for country matching and fallback city labels; onLocationChanged falls back to
     * lastLocation when no such address is supplied.
     */
    private var lastEnLocation: Address? = null

    private var country: MobileCode? = null
    private var binding: FragmentLoginCreateCompanyBinding? = null


    /**
     * Nullable because Address getters, Intent extras and Bundle.getString can all return null;
     * every request builder maps null to "".
     */
    private var houseValue: String? = ""
    /**
     * Starts as "" so the first location fix triggers findCity; after a restore with no stored
     * street this becomes null, and the automatic city lookup is then skipped.
     */
    private var addressLine1: String? = ""
    private var zipCodeValue: String? = ""


    /**
     * Defaults to "salon", which isCompany treats as the company case; onViewCreated replaces it
     * from the "type" argument.
     */
    private var type: String = "salon"
    private var sphere: Sphere = Sphere()
    private var details: ArrayList<DetailItem> = ArrayList()


    /**
     * Created on first access with this fragment as the store owner, so the same BlankViewModel is
     * returned for the fragment's lifetime.
     */
    private val lazyViewModel = lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun getViewModel(): BlankViewModel {
        return lazyViewModel.value
    }

    private fun isCompany() = type == "salon"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asked for before any location work starts, so onLocationChanged can also receive a
        // second address alongside the localized one.
        setNeedEnLocation(true)
        setFragmentResult()
    }

    private fun setFragmentResult() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // the listener is active only while this fragment is at least started.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_CITY_CHOOSE",
            this
        ) { _, bundle -> onCityCodeReceived(bundle) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Создание компании, заполнение профиля", this)

        binding = FragmentLoginCreateCompanyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTermsAndCondition()

        // A country already set by a city-chooser result or restore is kept; only a null value
        // falls back to the saved checked country.
        if (country == null) {
            country = Preferences.getInstance().checkedCountry
        }
        sphere = arguments?.getParcelableExtra(PROJECT_SPHERE, Sphere::class.java) ?: Sphere()
        details = arguments?.getParcelableArrayListExtra(PROJECT_DETAILS, DetailItem::class.java) ?: arrayListOf()
        type = arguments?.getString("type") ?: "salon"

        // Watchers must be attached before setupViews calls setText, so the fields and their
        // backing values stay in step.
        initViews()

        if (savedInstanceState != null)
            restore(savedInstanceState)

        // A freelancer's name and phone are pre-filled from the stored profile, while a company
        // starts with both blank.
        if (!isCompany()) {
            binding!!.tvName.setText(Preferences.getInstance().userName)
            binding!!.phoneField.setText(Preferences.getInstance().userPhone)
        } else {
            binding!!.tvName.setText("")
            binding!!.phoneField.clear()
        }
        setupViews()
    }

    private fun setTermsAndCondition() {
        val policy = getString(R.string.welcome_privacy_policy)
        val userAgreement = getString(R.string.welcome_user_agreement)
        val message = getString(R.string.accept_user_agreement, userAgreement, policy)

        val spannable: Spannable = SpannableStringBuilder(message)

        // Each span covers the substring's position inside the formatted message; for example, a
        // 14-character agreement text found at index 7 gives the span 7 to 21.
        val indexUser = message.indexOf(userAgreement)
        val indexUserEnd = indexUser + userAgreement.length

        val indexPolicy = message.indexOf(policy)
        val indexPolicyEnd = indexPolicy + policy.length

        val userClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (context != null) {
                    GoogleTabsUtils.openGoogleTabs(
                        context as Activity,
                        termsLink
                    )
                }
            }

            // Not calling super means the default link styling is not applied, so only the color
            // changes and the text has no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    requireContext(),
                    R.color.blue
                )
            }

        }
        val policyClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (context != null) {
                    GoogleTabsUtils.openGoogleTabs(
                        context as Activity,
                        privacyPolicyLink
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    requireContext(),
                    R.color.blue
                )
            }

        }



        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable range.
        spannable.setSpan(
            userClick,
            indexUser,
            indexUserEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            policyClick,
            indexPolicy,
            indexPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding!!.tvTerms.text = spannable
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        binding!!.tvTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onLocationChanged(location: Address, enLocation: Address?) {
        lastLocation = location
        // The city lookup runs only while no city is set and the street is still empty, so typed
        // or restored data is never overwritten.
        lastEnLocation = enLocation ?: location
        if (city == null && addressLine1 != null && addressLine1!!.isEmpty()) {
            findCity()
        }
        disableLocation()
    }


    /**
     * Fills the first address line from the localized fix only. In the four listed country codes
     * the house number comes first, as in "12 Main St"; elsewhere the street comes first, as in
     * "Main St, 12". Without a house number only the street is used, and without a street the
     * field is left unchanged.
     */
    private fun setUpAddress() {
        if (Preferences.getInstance().checkedCountryCode == "US"
            || Preferences.getInstance().checkedCountryCode == "AU"
            || Preferences.getInstance().checkedCountryCode == "UK"
            || Preferences.getInstance().checkedCountryCode == "CA"
        ) {

            if (lastLocation?.subThoroughfare != null) {
                addressLine1 = "${lastLocation?.subThoroughfare} ${lastLocation?.thoroughfare}"
                binding?.tvAddressLine1?.setText(addressLine1)
            } else if (lastLocation?.thoroughfare != null) {
                addressLine1 = lastLocation?.thoroughfare
                binding?.tvAddressLine1?.setText(addressLine1)

            }
        } else {
            if (lastLocation?.subThoroughfare != null) {
                addressLine1 = "${lastLocation?.thoroughfare}, ${lastLocation?.subThoroughfare}"
                binding?.tvAddressLine1?.setText(addressLine1)
            } else if (lastLocation?.thoroughfare != null) {
                addressLine1 = lastLocation?.thoroughfare
                binding?.tvAddressLine1?.setText(addressLine1)
            }
        }
    }

    /**
     * Fills both the fields and the name and promo views from the keys written by
     * onSaveInstanceState; setupViews later writes the restored address values into their fields.
     */
    private fun restore(savedInstanceState: Bundle) {
        val storedName = savedInstanceState.getString(NAME_KEY)
        binding!!.tvName.setText(storedName)

        city = savedInstanceState.getParcelableExtra(CITY_KEY, City::class.java)
        country = savedInstanceState.getParcelableExtra(COUNTRY_KEY, MobileCode::class.java)
        houseValue = savedInstanceState.getString(HOUSE_KEY)
        zipCodeValue = savedInstanceState.getString(ZIP_CODE_KEY)
        addressLine1 = savedInstanceState.getString(STREET_KEY)
        marker = savedInstanceState.getParcelableExtra(LAT_KEY, LatLng::class.java)
        val promo = savedInstanceState.getString(PROMO_CODE, "")
        binding!!.promoCode.setText(promo)
    }

    /**
     * Stores exactly the keys that restore reads back; the name and promo code are read from the
     * views, and everything else from the fields.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(NAME_KEY, binding?.tvName?.text.toString())
        outState.putParcelable(CITY_KEY, city)
        outState.putParcelable(COUNTRY_KEY, country)
        outState.putString(HOUSE_KEY, houseValue)
        outState.putString(ZIP_CODE_KEY, zipCodeValue)
        outState.putString(STREET_KEY, addressLine1)
        outState.putParcelable(LAT_KEY, marker)
        outState.putString(PROMO_CODE, binding?.promoCode?.text.toString())
    }


    private fun initViews() {
        binding!!.tvName.run {
            if (isCompany())
                hint = Beauty.getStr(R.string.company_name)
            else
                hint = Beauty.getStr(R.string.first_name)
        }

        // The three watchers mirror each edit into addressLine1, houseValue and zipCodeValue,
        // which the request builders and onSaveInstanceState read.
        binding!!.tvAddressLine1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                addressLine1 = editable.toString()
            }
        })
        binding!!.tvAddressLine2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                houseValue = editable.toString()
            }
        })
        binding!!.tvZipcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                zipCodeValue = editable.toString()
            }
        })
        binding!!.cityArea.setOnClickListener(this)
        binding!!.tvButton.setOnClickListener(this)

        binding!!.phoneField.apply {
            hideLabel(true)
            hideCountryNames()
            applyTransparentStyle()
        }

        // The switch drives both the background and the enabled state of the submit button;
        // onClick also checks the switch before submitting.
        binding!!.swAgreement.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                binding!!.tvButton.background = Beauty.getImage(R.drawable.bkg_grad_btn)
            } else
                binding!!.tvButton.background = Beauty.getImage(R.drawable.bkg_grad_btn_dis)
            binding!!.tvButton.isEnabled = isChecked
        }
    }


    /**
     * Writes the current field values into their views and selects the phone country from the
     * second address; the city label changes only when a city is set.
     */
    private fun setupViews() {

        binding!!.tvAddressLine1.setText(addressLine1)
        binding!!.tvAddressLine2.setText(houseValue)
        binding!!.tvZipcode.setText(zipCodeValue)

        // Runs again after each chooser result and each search response, so the selected phone
        // country follows the latest location.
        binding!!.phoneField.checkNeededItem(lastEnLocation?.countryCode)

        if (city != null)
            binding!!.tvCity.text = city!!.name
    }

    /**
     * Sends a city search only when some locality or sub-admin area is known and the location's
     * country is among the saved countries; otherwise it returns without a request.
     */
    private fun findCity() {
        if (lastLocation?.locality == null &&
            lastEnLocation?.locality == null &&
            lastLocation?.subAdminArea == null &&
            lastEnLocation?.subAdminArea == null
        ) {
            return
        }
        val countries = Preferences.getInstance().countries
        for (code in countries) {
            // Countries are matched on the second address's code, while the request itself sends
            // the localized name and code.
            if (code.iso == lastEnLocation?.countryCode) {
                // An empty, though present, locality stops the lookup; a null locality falls
                // through to subAdminArea in the request.
                if (lastLocation?.locality?.isEmpty() == true) {
                    return
                }
                showProgressDialog()
                val viewModel = getViewModel()
                val apiSearchCity: Single<SearchCitiesResponse> = RepositoryImpl.getInstance()
                    .apiSearchCity(
                        SearchCityRequest(
                            lastLocation?.locality
                                ?: lastLocation?.subAdminArea, lastLocation?.countryCode
                        )
                    )
                val responseConsumer =
                    Consumer<SearchCitiesResponse> { response ->
                        hideProgressDialog()
                        // Server errors go to the view model, and the zip, phone and address
                        // updates below are skipped.
                        if (response.isError) {
                            getViewModel().onError(response.error)
                            return@Consumer
                        }
                        // The first match is taken as the city. With no match, the label is built
                        // as "locality (adminArea)", for example "Springfield (Oregon)", from the
                        // second address when the localized one has neither locality nor sub-admin
                        // area.
                        if (!response.data.isEmpty()) {
                            city = response.data[0]
                            binding!!.tvCity.text = city?.city
                        } else if (lastLocation?.locality == null && lastLocation?.subAdminArea == null) {
                            binding!!.tvCity.text =
                                (lastEnLocation?.locality
                                    ?: lastEnLocation?.subAdminArea) + " (" + lastEnLocation?.adminArea + ")"
                        } else {
                            binding!!.tvCity.text =
                                (lastLocation?.locality
                                    ?: lastLocation?.subAdminArea) + " (" + lastLocation?.adminArea + ")"
                        }

                        // The zip code is overwritten from the fix even when a city match exists;
                        // setUpAddress then fills the street.
                        zipCodeValue = lastLocation?.postalCode
                        binding!!.tvZipcode.setText(zipCodeValue)
                        binding!!.phoneField.checkNeededItem(lastEnLocation?.countryCode)
                        setUpAddress()
                    }
                viewModel.executeQuery(apiSearchCity, responseConsumer, Consumer {
                    getViewModel().onError(it)
                })
                // Stops after the first matching country, so at most one request is sent.
                return
            }
        }
    }


    private fun startCityChoose() {
        parent?.replaceFragment(
            ChooseCityFragment.newInstance(city)
        )
    }


    private fun startMapFragment() {
        // The country ISO and the city name fall back to "" when unset.
        val marker2: String? = if (country != null) country!!.iso else ""
        val city2 = if (city != null) city!!.name else ""
        parent?.replaceFragment(
            MapFragment.newInstance(marker, city2, addressLine1, houseValue, marker2)
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each request code routes the returned Intent to its own handler, and any other code is
        // ignored.
        if (requestCode == 23123) {
            updateLocation(data)
        }
        if (requestCode == 211231) {
            onAddressReceived(data)
        }
    }

    /**
     * Writing the views fires the watchers, and the fields are then set again directly; marker is
     * cleared, so the next map screen receives no point.
     */
    private fun onAddressReceived(data: Intent?) {
        val house = data?.getStringExtra("house")
        val street = data?.getStringExtra("street")
        binding!!.tvAddressLine1.setText(street)
        binding!!.tvAddressLine2.setText(house)
        val zipCode = data?.getStringExtra("zipcode")
        binding!!.tvZipcode.setText(zipCode)
        houseValue = house
        addressLine1 = street
        zipCodeValue = zipCode
        marker = null
    }


    /**
     * A null Intent or missing address leaves every field unchanged.
     */
    private fun updateLocation(data: Intent?) {
        if (data == null) {
            return
        }
        val address = data.getParcelableExtra<Address>("address")
        if (address != null) {
            houseValue = address.subThoroughfare
            addressLine1 = address.thoroughfare
            zipCodeValue = address.postalCode
            val house = houseValue
            val zip = zipCodeValue
            binding?.tvAddressLine1?.setText(addressLine1)
            binding?.tvAddressLine2?.setText(house)
            binding?.tvZipcode?.setText(zip)
            // MarkerOptions is used only to carry the position; marker keeps just the LatLng built
            // from the address coordinates.
            val options = MarkerOptions()
            val lat = address.latitude
            val lng = address.longitude
            options.icon(BitmapDescriptorFactory.defaultMarker(210f))
            options.position(LatLng(lat, lng))
            marker = options.position
        }
    }

    /**
     * Shows progress, then submits the city-based request when a city is known and the
     * location-based one otherwise. Errors from the response or from the call are shown in a
     * one-button dialog; success stores the project, pops the back stack and passes it to the
     * activity.
     */
    private fun generateProfile() {
        showProgressDialog()
        val repositoryLoginCreateCompanyApiCreateProject =
            getViewModel().repository.apiCreateProject(
                if (city != null)
                    generateWithCityRequest()
                else generateWithoutCityRequest(), 3, 368
            )

        val viewModelExecuteQuery = getViewModel()
        viewModelExecuteQuery.executeQuery(
            repositoryLoginCreateCompanyApiCreateProject, Consumer<ProjectResponse> { response ->
                if (response.isError) {
                    val oneButtonDialog = OneButtonDialog.Builder()
                        .description(response.error?.message)
                        .btnText(Beauty.getStr(R.string.ok))
                        .build()
                    oneButtonDialog.show(childFragmentManager)
                    hideProgressDialog()
                } else {
                    hideProgressDialog()
                    RepositoryImpl.getInstance().insertProject(response.data)
                    AnalyticsHelper.sendCreateProject(if (isCompany()) "project" else "freelancer")
                    (context as BaseActivity?)?.popBackStack()
                    (context as BeautyActivity)
                        .addProject(response.data, !binding?.promoCode?.text.isNullOrEmpty())
                    AnalyticsHelper.logEvent(
                        "project_creation",
                        hashMapOf("project_area" to sphere.value)
                    )
                }
            }

        ) {
            val apiError = getViewModel().getApiError(it)
            val oneButtonDialog = OneButtonDialog.Builder()
                .description(apiError.message)
                .btnText(Beauty.getStr(R.string.ok))
                .build()
            oneButtonDialog.show(childFragmentManager)
            hideProgressDialog()
        }
    }

    /**
     * Used when no city is known, so it passes the raw localized and second addresses in place of
     * a city id.
     */
    private fun generateWithoutCityRequest(): CreateProjectRequest {
        val street = addressLine1 ?: ""
        val house = houseValue ?: ""
        val zipCode = zipCodeValue ?: ""

        val projectName = binding?.tvName?.text.toString()
        // A phone field holding only its code counts as no number; for example, phone "+7" with
        // code "+7" sends "".
        val contact = if (binding?.phoneField?.phone == binding?.phoneField?.phoneCode)
            ""
        else
            binding?.phoneField?.phone ?: ""

        return CreateProjectRequest.createWithoutCity(
            lastLocation,
            lastEnLocation,
            type,
            street,
            house,
            zipCode,
            projectName,
            contact,
            binding?.promoCode?.text.toString(),
            sphere,
            details
        )
    }

    private fun generateWithCityRequest(): CreateProjectRequest {
        // Called only when city is non-null, so the id is converted from a real city.
        val cityId = city?.id.toString()

        val street = addressLine1 ?: ""
        val house = houseValue ?: ""
        val zipCode = zipCodeValue ?: ""

        val projectName = binding?.tvName?.text.toString()
        val contact = if (binding?.phoneField?.phone == binding?.phoneField?.phoneCode)
            ""
        else
            binding?.phoneField?.phone ?: ""

        return CreateProjectRequest.createWithCity(
            cityId,
            type,
            street,
            house,
            zipCode,
            projectName,
            contact,
            binding?.promoCode?.text.toString(),
            sphere,
            details
        )
    }

    /**
     * Result from the city chooser; it carries both a country and a city, and the country's code
     * is written into the phone field before setupViews refreshes the views.
     */
    private fun onCityCodeReceived(bundle: Bundle) {
        country = bundle.getParcelableExtra("country", MobileCode::class.java)
        city = bundle.getParcelableExtra("BUNDLE_KEY_CITY", City::class.java)
        binding!!.phoneField.setText(country?.clearCode)
        setupViews()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.city_area) {
            startCityChoose()
        }
        if (view.id == R.id.tvButton) {
            // The switch check repeats the button's enabled state as a guard before submitting.
            if (binding!!.swAgreement.isChecked)
                generateProfile()
        }
    }

    companion object {
        private const val PROJECT_SPHERE = "PROJECT_SPHERE"
        private const val PROJECT_DETAILS = "PROJECT_DETAILS"
        private const val NAME_KEY = "name"
        private const val CITY_KEY = "city_name"
        private const val COUNTRY_KEY = "country"
        private const val HOUSE_KEY = "house"
        private const val ZIP_CODE_KEY = "zipcode"
        private const val STREET_KEY = "street"
        private const val LAT_KEY = "marker"
        private const val PROMO_CODE = "promo_code"

        /**
         * A null argument bundle becomes an empty one, so every argument read in onViewCreated
         * falls back to its default.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment: Fragment = CreateCompanyFragment()
            fragment.arguments = args ?: Bundle()
            return fragment
        }
    }
}
