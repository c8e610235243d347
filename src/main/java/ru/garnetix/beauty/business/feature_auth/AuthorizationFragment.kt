/*
 * Runs the phone-number sign-in screen. It preselects a country in the phone input from the system
 * locale, and again from the device address when a location fix arrives, while refreshing the
 * cached country code list from the server. Continue asks the server whether the entered number is
 * registered, then opens password entry or registration. Country data moves through Preferences,
 * and the MobileCode chosen in the picker is kept in a field that register passes on.
 */
package ru.garnetix.beauty.business.feature_auth

import android.content.res.Resources
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.fragment.LocationFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentLoginAuthBinding

class AuthorizationFragment : LocationFragment(){

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = AuthorizationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: FragmentLoginAuthBinding? = null
    private var mobileCode: MobileCode? = null

    /**
     * Created on first access and scoped to this fragment; this screen uses it for progress, API
     * calls and errors.
     */
    override val viewModel by lazy{ViewModelProvider(this).get(BlankViewModel::class.java)}

    override fun onResume() {
        super.onResume()

        // onResume runs on every return to this screen, so the title, keyboard and analytics view
        // event repeat each time.
        context?.setCurrentTitle(App.getStr(R.string.phone))
        binding?.phoneInput?.showKeyboard()
        AnalyticsHelper.sendView("Авторизация", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every later access to the binding goes through safe calls, so binding-based calls made
        // while it is null do nothing.
        binding = FragmentLoginAuthBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onLocationChanged(location: Address, enLocation: Address?) {
        val countryCode = location.countryCode
        // The address's country code is saved as the checked country before it is matched against
        // the cached list.
        Preferences.getInstance().setCheckedCountry(countryCode)
        val countries = Preferences.getInstance().getCountries()

        // Matches by ISO code. If no saved country matches, combinedCodes is null and the input
        // receives null code and ISO.
        val combinedCodes  = countries.find { match ->
            match.iso == countryCode
        }

        if (Preferences.getInstance().getCountries() != null)
            binding?.phoneInput?.checkNeededItem(
                combinedCodes?.clearCode,
                combinedCodes?.iso)

        disableLocation()
    }

    private fun queryCountries() {
        viewModel.showProgressDialog()
        viewModel.safeApiCall(
            { Repository.getInstance().mobileCodeApiCall(1, 3) },
            {
                viewModel.hideProgressDialog()
                ((it.data as MobileCodeResponse.MobileCodeData).mobileCodes).also { resp ->
                        val countries = Preferences.getInstance().getCountries()

                        // Store the loaded codes only when they differ from the saved ones
                        if (countries == null || Gson().toJson(resp) != countries.toString()) {
                            // The new list is stored only when its JSON form differs from the
                            // saved value's string form; otherwise the cache is left as is.
                            Preferences.getInstance().setCountries(resp)
                        }
                }
            },
            {
                viewModel.onError(it)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Continue click listener is attached here, so checkUser can only run once the view
        // exists.
        enableContinueButton()
        binding?.phoneInput?.requestFocus()
        binding?.phoneInput?.hideLabel(true)

        // Uses the system locale's first region, for example "RU", rather than the app's own
        // configuration.
        val country =
            Resources.getSystem().configuration.getLocales()[0].country

        val countries = Preferences.getInstance().getCountries()

        val combinedCodes  = countries.find { match -> match.iso == country }

        // The locale country is passed even when it has no match in the cached list.
        binding?.phoneInput?.checkNeededItem(combinedCodes?.clearCode, country)
        // mobileCode stays null until the user picks a country, and register then passes null.
        binding?.phoneInput
            ?.onCountrySelected = { mobile -> mobileCode = mobile }

        // Runs after the preselection, so this preselection uses the cached list and the fresh
        // list only affects later reads.
        queryCountries()
    }

    private fun checkUser() {
        // The input's tag is read as a String and saved as the checked country before the request.
        Preferences.getInstance().setCheckedCountry(binding?.phoneInput?.tag as String?)

        showProgressDialog()
        viewModel.safeApiCall(
            {
                Repository.getInstance()
                    .apiCheckRegistration(FormatUtils.getDigits(binding?.phoneInput?.phone))
            },
            {
                viewModel.runOnUi {
                    hideProgressDialog()

                    if (it.isError) {
                        // Error code "22" leads to the registration screen
                        if (it.error?.code == "22") {
                            register(it.data as CheckRegistrationResponse.Data)
                        }
                        else {
                            App.showToast(it.error?.message)
                        }
                        return@runOnUi
                    }

                    // A registration value of 0 leads to registration, and any other value, for
                    // example 1, leads to password entry.
                    if ((it.data as CheckRegistrationResponse.Data).registration == 0) {
                        register(it.data as CheckRegistrationResponse.Data)
                    }
                    else
                    {
                        loginUser(it.data as CheckRegistrationResponse.Data)
                    }
                }
            },
            {
                viewModel.onError(it)
            }
        )
    }

    private fun loginUser(methods: CheckRegistrationResponse.Data) {
        // Passes the phone as entered, not the digits-only form sent to the server.
        context?.replaceFragment(
            EnterPasswordFragment.newInstance(binding?.phoneInput?.phone, methods))
    }

    private fun register(methods: CheckRegistrationResponse.Data) {
        context?.replaceFragment(
            RegistrationFragment.newInstance(
                binding?.phoneInput?.phone, methods, mobileCode))
    }

    private fun enableContinueButton() {
        binding?.tvContinue?.setBackgroundResource(R.drawable.background_item_clicked_blue_12)
        binding?.tvContinue?.setOnClickListener { checkUser() }
    }
}
