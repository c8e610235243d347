/*
 * Hosts the form for creating a salon or freelancer project: name, phone, city, street, house, zip
 * code, promo code and an agreement switch, then sends a create-project request. A location fix
 * fills in city, zip and street through a city search, while results from the map picker and the
 * address dialog arrive through onActivityResult and the city chooser replies through a fragment
 * result. Text watchers copy the address inputs into plain fields, which feed the request builders
 * and the saved-state bundle. The observed country decides what enables the submit button: RU
 * needs both the agreement switch and the newsletter checkbox, and other countries need only the
 * switch.
 */
package ru.garnetix.beauty.business.feature_company_create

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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.base.fragment.LocationFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.CreateProjectRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SearchCityRequest
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.DetailItem
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.view.phone.PhoneField
import ru.garnetix.beauty.business.feature_address.MapFragment
import ru.garnetix.beauty.business.feature_address.city_choose.ChooseCityFragment
import ru.garnetix.beauty.business.feature_address.dialog.AddressDialog
import ru.garnetix.beauty.business.feature_company_create.databinding.FragmentLoginCreateCompanyBinding

class CreateCompanyFragment : LocationFragment(), View.OnClickListener {

    companion object {
        /**
         * A null argument bundle is replaced with an empty one, so the later arguments?.get calls
         * find no keys and fall back to their defaults.
         */
        fun newInstance(args: Bundle?): Fragment = CreateCompanyFragment().apply {
            arguments = args ?: Bundle()
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses ?., so a network
     * callback or watcher that fires after the view is gone does nothing.
     */
    private var binding: FragmentLoginCreateCompanyBinding? = null
    /**
     * Set from the city search in findCity, from the city chooser result, or from saved state.
     * When it is non-null, generateProfile sends its id instead of raw location data.
     */
    private var city: City? = null
    /**
     * Address from the most recent location update. lastEnLocation holds the counterpart that is
     * compared against country ISO codes, and it falls back to this same address when no such
     * counterpart is given.
     */
    private var lastLocation: Address? = null
    private var lastEnLocation: Address? = null
    /**
     * Coordinates from the map picker. onAddressReceived clears them, and they are kept only
     * through the saved-state bundle.
     */
    private var marker: LatLng? = null
    /**
     * Selected phone country. Every assignment runs the observer set up in initViews, which also
     * resets the newsletter checkbox and the button state.
     */
    private var countryLiveData = MutableLiveData<MobileCode>()
    private var houseValue: String? = ""
    /**
     * Starts as an empty string on purpose: onLocationChanged runs the automatic city lookup only
     * while this is exactly "", so once anything is typed or restored the lookup is skipped.
     */
    private var addressLine1: String? = ""
    /**
     * Mirrors the newsletter checkbox and is sent as agreementAd.
     */
    private var promotionalNewsletter = false
    private var zipCodeValue: String? = ""
    private var sphere = Sphere()
    private var details = arrayListOf<DetailItem>()
    /**
     * Overwritten from the "type" argument in onViewCreated. "salon" means a company, and any
     * other value is treated as a private person in isCompany.
     */
    private var type: String = "salon"

    /**
     * Both links are built once, when the fragment is constructed, from the app language held in
     * Preferences at that time.
     */
    private val termsLink = Api.main + Preferences.getInstance().appLang + "/link/useragreement"
    private val privacyPolicyLink = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"

    private fun isCompany() = type == "salon"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before super's location handling can run, so that onLocationChanged receives the
        // second address that lastEnLocation relies on for country matching.
        needEnLocation = true
        setFragmentResult()
    }

    private fun setFragmentResult() {
        val requestKey = "FRAGMENT_RESULT_CITY_CHOOSE"

        // The listener is registered on the activity's fragment manager with this fragment as the
        // lifecycle owner, so results posted under this key while the fragment is at least started
        // go to onCityCodeReceived.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            requestKey,
            this
        ) { _, bundle -> // Получаем результат
            onCityCodeReceived(bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AnalyticsHelper.sendView("Создание компании, заполнение профиля", this)
        this.binding = FragmentLoginCreateCompanyBinding.inflate(
            inflater,
            container,
            false
        )
        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTermsAndCondition()


        binding?.nsvCreateProject?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.tvButton?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )

        // Only an empty value is seeded from the saved country preference. Otherwise a value set
        // before the view was recreated, for example by the city chooser, would be lost.
        if (countryLiveData.value == null) {
            countryLiveData.value = Preferences.getInstance().checkedCountry
        }
        sphere =
            arguments?.getParcelableExtra("PROJECT_SPHERE", Sphere::class.java) ?: Sphere()

        details =
            arguments?.getParcelableArrayListExtra("PROJECT_DETAILS", DetailItem::class.java)
                ?: arrayListOf()

        // The arguments must be read before initViews, because the name hint and the request type
        // both depend on isCompany.
        type = arguments?.getString("type") ?: "salon"

        initViews()
        // Restoring runs after initViews, so the restored country passes through the observer and
        // sets the button state again.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }
        // A private person's name and phone are filled in from the stored user profile, while a
        // company starts with both fields blank. This runs after restore and so overrides the
        // restored name.
        if (!isCompany()) {
            binding?.tvName?.setText(Preferences.getInstance().userName)
            binding?.phoneField?.setText(Preferences.getInstance().userPhone)
        } else {
            binding?.tvName?.setText("")
            binding?.phoneField?.clear()
        }
        // Last step, so the restored or default address values are written into the fields whose
        // watchers are now attached.
        setupViews()
    }

    private fun setTermsAndCondition() {
        val termsOfUse = getString(R.string.welcome_user_agreement)
        val privacyPolicy = getString(R.string.welcome_privacy_policy)

        // Находим полный текст
        val fullText = getString(R.string.accept_user_agreement, termsOfUse, privacyPolicy)

        // Находим позиции нужных кусков текста внутри полного текста на основе переданных переменных
        val termsOfUseStartPosition = fullText.indexOf(termsOfUse)
        val termsOfUseEndPosition = termsOfUseStartPosition + termsOfUse.length

        val privacyPolicyStartPosition = fullText.indexOf(privacyPolicy)
        val privacyPolicyEndPosition = privacyPolicyStartPosition + privacyPolicy.length

        // Создание SpannableStringBuilder из полного текста
        val spannableStringBuilder = SpannableStringBuilder(fullText)

        // Обработчики для кликов
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(it, termsLink)
                }
            }

            // Only the color is changed here, and super is not called, so the default link
            // underline is not applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
            }
        }, termsOfUseStartPosition, termsOfUseEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(it, privacyPolicyLink)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
            }
        }, privacyPolicyStartPosition, privacyPolicyEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Устанавливаем текст в TextView
        binding?.tvTerms?.text = spannableStringBuilder

        // Включаем обработку кликов на спанах
        binding?.tvTerms?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onLocationChanged(location: Address, enLocation: Address?) {
        lastLocation = location
        // A missing second address falls back to the main one, so the code that compares
        // lastEnLocation with country codes always has a value to use.
        lastEnLocation = enLocation ?: location

        if (city == null) {
            // The lookup runs only on the first fix that arrives while no city is chosen and the
            // street is still the initial empty string. Location updates are then switched off by
            // disableLocation.
            if (addressLine1 != null && addressLine1?.length == 0) findCity()
        }
        disableLocation()
    }

    private fun setUpAddress() {
        // Countries in this list put the house number before the street. For example, with house
        // "12" and street "Main St", US gives "12 Main St" and any other country gives "Main St,
        // 12".
        val trueOrder =
            Preferences.getInstance().checkedCountryCode == "US" || Preferences.getInstance().checkedCountryCode == "AU" || Preferences.getInstance().checkedCountryCode == "UK" || Preferences.getInstance().checkedCountryCode == "CA"
        if (trueOrder) {
            // If there is neither a house number nor a street, addressLine1 and the field are left
            // as they were.
            if (lastLocation?.subThoroughfare != null) {
                addressLine1 =
                    "${lastLocation?.subThoroughfare} ${lastLocation?.thoroughfare}"
                binding?.tvAddressLine1?.setText(addressLine1)
            } else if (lastLocation?.thoroughfare != null) {
                addressLine1 = "${lastLocation?.thoroughfare}"
                binding?.tvAddressLine1?.setText(addressLine1)
            }
        } else {
            if (lastLocation?.subThoroughfare != null) {
                addressLine1 =
                    "${lastLocation?.thoroughfare}, ${lastLocation?.subThoroughfare}"
                binding?.tvAddressLine1?.setText(addressLine1)
            } else if (lastLocation?.thoroughfare != null) {
                addressLine1 = "${lastLocation?.thoroughfare}"
                binding?.tvAddressLine1?.setText(addressLine1)
            }
        }
    }

    private fun restore(savedInstanceState: Bundle) {
        val name = savedInstanceState.getString("name")
        binding?.tvName?.setText(name)
        // Uses the same keys as onSaveInstanceState, so any key renamed in one place must be
        // renamed in the other.
        city = savedInstanceState.getParcelableExtra("city_name", City::class.java)
        countryLiveData.value = savedInstanceState.getParcelableExtra("country", MobileCode::class.java)
        houseValue = savedInstanceState.getString("house")
        zipCodeValue = savedInstanceState.getString("zipcode")
        addressLine1 = savedInstanceState.getString("street")
        marker = savedInstanceState.getParcelableExtra("marker", LatLng::class.java)
        binding?.promoCode?.setText(savedInstanceState.getString("promo_code", ""))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", binding?.tvName?.text.toString())
        outState.putParcelable("city_name", city)
        outState.putParcelable("country", countryLiveData.value)
        outState.putString("house", houseValue)
        outState.putString("zipcode", zipCodeValue)
        outState.putString("street", addressLine1)
        outState.putParcelable("marker", marker)
        outState.putString("promo_code", binding?.promoCode?.text.toString())
    }

    private fun initViews() {
        // The observer is tied to the view lifecycle and receives the current value as soon as it
        // starts. In the non-RU branches the checkbox is unchecked before the button is enabled,
        // because the checkbox listener disables the button when it fires.
        countryLiveData.observe(viewLifecycleOwner) {
            if (it?.iso == "RU") {
                binding?.promotionalNewsletter?.visibility = View.VISIBLE
                binding?.tvButton?.background = App.getImage(R.drawable.bkg_grad_btn_dis)
                binding?.tvButton?.isEnabled = false
                binding?.promotionalCheck?.isChecked = false
            } else {
                if (binding?.swAgreement?.isChecked == true) {
                    binding?.promotionalNewsletter?.visibility = View.GONE
                    binding?.promotionalCheck?.isChecked = false
                    binding?.tvButton?.background = App.getImage(R.drawable.bkg_grad_btn)
                    binding?.tvButton?.isEnabled = true
                } else {
                    binding?.promotionalCheck?.isChecked = false
                    binding?.promotionalNewsletter?.visibility = View.GONE
                    binding?.tvButton?.background = App.getImage(R.drawable.bkg_grad_btn_dis)
                    binding?.tvButton?.isEnabled = false
                }

            }
        }
        // The same input holds the company name or the person's first name, depending on type.
        binding?.tvName?.hint = if (isCompany()) App.getStr(R.string.company_name) else App.getStr(
            R.string.first_name
        )

        binding?.tvAddressLine1?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            // Only the final text is needed, and it is copied into addressLine1 on each edit,
            // including edits made by setText.
            override fun afterTextChanged(editable: Editable) {
                addressLine1 = editable.toString()
            }
        })
        binding?.tvAddressLine2?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // The second address line is stored as the house value.
                houseValue = editable.toString()
            }
        })
        binding?.tvZipcode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                zipCodeValue = editable.toString()
            }
        })
        binding?.cityArea?.setOnClickListener(this)
        binding?.tvButton?.setOnClickListener(this)
        // The phone field is set up here only for looks. Its country is chosen later through
        // checkNeededItem and setText.
        binding?.phoneField?.hideLabel(true)
        binding?.phoneField?.hideCountryNames()
        binding?.phoneField?.applyTransparentStyle()
        // The switch enables submission only together with checkPromotionalCheck, so for RU,
        // turning on the switch while the newsletter box is unchecked keeps the button disabled.
        binding?.swAgreement?.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            val enabled = b && checkPromotionalCheck()
            if (enabled) {
                binding?.tvButton?.background = App.getImage(R.drawable.bkg_grad_btn)
            } else {
                binding?.tvButton?.background = App.getImage(R.drawable.bkg_grad_btn_dis)
            }
            binding?.tvButton?.isEnabled = enabled
        }

        binding?.promotionalCheck?.setOnCheckedChangeListener { _, isChecked ->
            val checkAgreement = binding?.swAgreement?.isChecked == true
            if (isChecked && checkAgreement) {
                binding?.tvButton?.background = App.getImage(R.drawable.bkg_grad_btn)
            } else {
                binding?.tvButton?.background = App.getImage(R.drawable.bkg_grad_btn_dis)
            }
            // For every country this listener needs both boxes, but the non-RU observer hides this
            // checkbox and then sets the button by the switch alone.
            binding?.tvButton?.isEnabled = isChecked && checkAgreement
            promotionalNewsletter = isChecked
        }
    }

    private fun checkPromotionalCheck(): Boolean {
        // The newsletter checkbox is required only when the selected country is RU. Any other
        // country, or no country, passes.
        return if (countryLiveData.value?.iso == "RU") {
            binding?.promotionalCheck?.isChecked ?: false
        } else {
            true
        }
    }

    private fun setupViews() {
        binding?.tvAddressLine1?.setText(addressLine1)
        binding?.tvAddressLine2?.setText(houseValue)
        binding?.tvZipcode?.setText(zipCodeValue)
        // The phone country is matched by the location's country code, looked up in the stored
        // country list. When there is no fix, both arguments to checkNeededItem may be null.
        val code = lastEnLocation?.countryCode
        val mobileCode = Preferences.getInstance().countries.find { m -> m.iso == code }
        binding?.phoneField?.checkNeededItem(mobileCode?.clearCode, code)

        // Only a chosen city overwrites the label, so text written earlier by findCity for an
        // unmatched location stays in place.
        if (city != null) {
            binding?.tvCity?.text = city?.name
        }
    }

    private fun findCity() {
        // There is no point in searching when neither address has a locality or a sub-admin area.
        if (lastLocation?.locality == null && lastEnLocation?.locality == null &&
            lastLocation?.subAdminArea == null && lastEnLocation?.subAdminArea == null
        ) return

        // The search runs only for countries that are in the stored phone country list, matched by
        // the second address's country code.
        val mobileCountry = Preferences.getInstance().countries.find { m ->
            m.iso == lastEnLocation?.countryCode
        }

        if (mobileCountry != null) {
            // An empty (not null) locality stops the search, while a null locality lets the
            // request use subAdminArea in its place.
            if (lastLocation?.locality?.isEmpty() == true) return
            showProgressDialog()
            viewModel.safeApiCall({
                Repository.getInstance().apiSearchCity(
                    SearchCityRequest(
                        city = lastLocation?.locality ?: lastLocation?.subAdminArea,
                        countryIso = lastLocation?.countryCode
                    )
                )
            }, {
                viewModel.runOnUi {
                    hideProgressDialog()
                    // The first match becomes the chosen city. Without a match, a label such as
                    // "Locality (AdminArea)" is shown from the main address, or from the second
                    // address when the main one has neither a locality nor a sub-admin area, and
                    // city stays null.
                    if (it.data.isNotEmpty()) {
                        city = it.data[0]
                        binding?.tvCity?.text = city?.city
                    } else {
                        if (lastLocation?.locality == null && lastLocation?.subAdminArea == null) {
                            binding?.tvCity?.text =
                                "${lastEnLocation?.locality ?: lastEnLocation?.subAdminArea} (${lastEnLocation?.adminArea})"
                        } else {
                            binding?.tvCity?.text =
                                "${lastLocation?.locality ?: lastLocation?.subAdminArea} (${lastLocation?.adminArea})"
                        }
                    }

                    // Only the ISO code of the current country is replaced. If no country is
                    // selected, the copy gives null, and the observer then treats it as non-RU.
                    countryLiveData.value =
                        countryLiveData.value?.copy(iso = lastLocation?.countryCode)

                    zipCodeValue = lastLocation?.postalCode
                    binding?.tvZipcode?.setText(zipCodeValue)

                    val code = lastEnLocation?.countryCode
                    val mobileCode = Preferences.getInstance().countries.find { m ->
                        m.iso == code
                    }
                    binding?.phoneField?.checkNeededItem(mobileCode?.clearCode, code)
                    // Runs last, after the zip code has been set, and only changes the street when
                    // the address has a street name.
                    setUpAddress()
                }
            }, {
                viewModel.onError(it)
            })
        }
    }

    private fun startCityChoose() {
        // The chooser replies through the fragment result registered in setFragmentResult, not
        // through a return value.
        parent?.replaceFragment(ChooseCityFragment.newInstance(city = city))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The two request codes are checked on their own and the result code is not examined. A
        // null intent gives nulls in onAddressReceived and is ignored by updateLocation.
        if (requestCode == MapFragment.LOCATION_CODE) updateLocation(data)
        if (requestCode == AddressDialog.ADDRESS_CODE) onAddressReceived(data)
    }

    private fun onAddressReceived(data: Intent?) {
        val house = data?.getStringExtra("house")
        val street = data?.getStringExtra("street")
        // setText fires the watchers, which already store the text; the fields below are then set
        // again directly so that nulls are kept as nulls.
        binding?.tvAddressLine1?.setText(street)
        binding?.tvAddressLine2?.setText(house)
        val zipcode = data?.getStringExtra("zipcode")
        binding?.tvZipcode?.setText(zipcode)
        houseValue = house
        addressLine1 = street
        zipCodeValue = zipcode
        // A typed address no longer matches the map pin, so the stored coordinates are dropped.
        marker = null
    }

    private fun updateLocation(data: Intent?) {
        if (data != null) {
            val address = data.getParcelableExtra<Address>("address")
            if (address != null) {
                // The map address is split into house, street and zip code, and any part it lacks
                // becomes null.
                houseValue = address.subThoroughfare
                addressLine1 = address.thoroughfare
                zipCodeValue = address.postalCode
                binding?.tvAddressLine1?.setText(addressLine1)
                binding?.tvAddressLine2?.setText(houseValue)
                binding?.tvZipcode?.setText(zipCodeValue)
                val opt = MarkerOptions()
                opt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                opt.position(LatLng(address.latitude, address.longitude))
                // MarkerOptions is used here only to hold the position, and just the resulting
                // LatLng is kept.
                this.marker = opt.position
            }
        }
    }

    private fun generateProfile() {
        showProgressDialog()
        viewModel.safeApiCall({
            viewModel.repository.apiCreateProject(
                if (city != null) generateWithCityRequest() else generateWithoutCityRequest(),
                3,
                441
            )
        }, {
            viewModel.runOnUi {
                hideProgressDialog()
                Repository.getInstance().insertProject(it.data)
                AnalyticsHelper.sendEvent(
                    "create_project",
                    Bundle().apply {
                        // The analytics label is "project" for a salon type and "freelancer" for
                        // every other type.
                        putString("project_type", if (isCompany()) "project" else "freelancer")
                    }
                )
                // The screen is left before the new project is handed on; the flag passed on says
                // whether any promo code text was entered.
                context?.popBackStack()
                (context as DrawerImpl?)?.addCreatedProject(
                    it.data,
                    !binding?.promoCode?.text.isNullOrEmpty()
                )

                AnalyticsHelper.logEvent(
                    "project_creation", hashMapOf(
                        "project_area" to sphere.value
                    )
                )
            }
        }, {
            viewModel.runOnUi {
                // Errors are shown in a one-button dialog and the form stays filled, so the user
                // can submit again.
                val error = viewModel.getApiError(it)
                val dialog = OneButtonDialog.Builder()
                    .description(error.message)
                    .btnText(App.getStr(R.string.ok))
                    .build()
                dialog.show(childFragmentManager)
                hideProgressDialog()
            }
        })
    }

    private fun generateWithoutCityRequest(): CreateProjectRequest {
        return CreateProjectRequest.createWithoutCity(
            location = lastLocation,
            enLocation = lastEnLocation,
            type = this.type,
            street = this.addressLine1 ?: "",
            house = this.houseValue ?: "",
            zipcode = this.zipCodeValue ?: "",
            name = binding?.tvName?.text.toString(),
            phones = if (binding?.phoneField?.phone != binding?.phoneField?.phoneCode) binding?.phoneField?.phone
                ?: "" else "",
            promo = binding?.promoCode?.text.toString(),
            sphere = sphere,
            details = details,
            agreementAd = promotionalNewsletter
        )
    }

    private fun generateWithCityRequest(): CreateProjectRequest {
        return CreateProjectRequest.createWithCity(
            city = "${city?.id}",
            type = this.type,
            street = this.addressLine1 ?: "",
            house = this.houseValue ?: "",
            zipcode = this.zipCodeValue ?: "",
            name = binding?.tvName?.text.toString(),
            phones = if (binding?.phoneField?.phone != binding?.phoneField?.phoneCode) binding?.phoneField?.phone
                ?: "" else "",
            promo = binding?.promoCode?.text.toString(),
            sphere = sphere,
            details = details,
            agreementAd = promotionalNewsletter
        )
    }

    /**
     * The chooser's bundle replaces both the country and the city. Setting the phone text to the
     * country code starts a fresh number, and setupViews then shows the city name.
     */
    private fun onCityCodeReceived(bundle: Bundle) {
        this.countryLiveData.value = bundle.getParcelableExtra("country", MobileCode::class.java)
        this.city = bundle.getParcelableExtra("BUNDLE_KEY_CITY", City::class.java)
        binding?.phoneField?.setText(countryLiveData.value?.clearCode)
        setupViews()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.city_area) startCityChoose()
        if (view.id == R.id.tvButton) {
            // Submission checks the agreement switch again, even though the button's enabled state
            // already depends on it.
            if (binding?.swAgreement?.isChecked == true) {
                AnalyticsHelper.sendEvent("project_form_submitted")
                generateProfile()
            }
        }
    }
}
