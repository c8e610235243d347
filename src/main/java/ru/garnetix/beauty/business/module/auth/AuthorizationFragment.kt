/*
 * Phone entry screen that starts sign-in. When the view is created, it preselects a country from
 * the device locale and loads the mobile code list into Preferences. A location fix can later
 * override that country. Tapping continue saves the chosen country and sends the phone digits to a
 * registration check. Depending on the result, it opens either RegistrationFragment or
 * EnterPasswordFragment with the returned data.
 */
package ru.garnetix.beauty.business.module.auth

import android.content.res.Resources
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.fragment.LocationFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentLoginAuthBinding

class AuthorizationFragment : LocationFragment(), View.OnClickListener {

    /**
     * Set in onCreateView. Every other use goes through safe calls, so code that runs without a
     * view does nothing instead of throwing.
     */
    private var binding: FragmentLoginAuthBinding? = null

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onResume() {
        super.onResume()
        context?.showToolbar()
        context?.setCurrentTitle(Beauty.getStr(R.string.phone))
        binding?.phoneInput?.showKeyboard()
        AnalyticsHelper.sendView("Авторизация", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginAuthBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The country code is stored every time. The input is updated only once a country list has
     * been cached, and disableLocation follows each fix handled here.
     */
    override fun onLocationChanged(location: Address, enLocation: Address?) {
        val code = location.countryCode
        Preferences.getInstance().checkedCountry = code
        if (Preferences.getInstance().countries != null) {
            binding?.phoneInput?.checkNeededItem(code)
        }
        disableLocation()
    }

    private fun queryCountries() {
        viewModel.showProgressDialog()
        viewModel.safeApiCall({
            (RepositoryImpl.getInstance() as MainService).mobileCodeApiCall()
        }, {
            viewModel.hideProgressDialog()
            val countries = (it.data as MobileCodeResponse.MobileCodeData).mobileCodes

            // A first load stores the list. Later loads compare the Gson JSON of the fresh list
            // with the cached value's string form and write only when the two texts differ.
            val cachedCountries = Preferences.getInstance().countries
            if (cachedCountries == null) {
                Preferences.getInstance().countries = countries
            } else {
                val server = Gson().toJson(countries)
                val cached = cachedCountries.toString()
                if (server != cached) {
                    Preferences.getInstance().countries = countries
                }
            }
        }, {
            viewModel.onError(it)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tvContinue?.setOnClickListener(this)
        binding?.phoneInput?.requestFocus()
        binding?.phoneInput?.hideLabel(true)
        // Resources.getSystem() gives the device-wide locale. This is only a first guess, which
        // onLocationChanged or the user can replace.
        binding?.phoneInput?.checkNeededItem(Resources.getSystem().configuration.locales[0].country)

        queryCountries()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvContinue -> {
                checkUser()
            }
        }
    }

    private fun checkUser() {
        // The country is saved from the input's tag before the request, so it is stored even if
        // the check fails.
        Preferences.getInstance().setCheckedCountry(binding?.phoneInput?.tag)

        showProgressDialog()
        // Only the digits of the entered phone are sent.
        val single = RepositoryImpl.getInstance().apiCheckRegistration(FormatUtils.getDigits(binding?.phoneInput?.phone))
        val consumer = Consumer<CheckRegistrationResponse> { response ->
            hideProgressDialog()
            if (response.isError) {
                // Error code 22 is routed to registration with the response data. Any other error
                // just shows its message.
                if (response.error?.code == "22") {
                    register(response.data)
                } else {
                    Beauty.showToast(response.error?.message)
                }
                return@Consumer
            }

            // A registration value of 0 leads to registration. Any other value, such as 1, leads
            // to the password screen.
            if (response.data.registration == 0) {
                register(response.data)
            } else loginUser(response.data)
        }

        viewModel.executeQuery(single, consumer) {
            viewModel.onError(it)
        }
    }

    private fun loginUser(methods: CheckRegistrationResponse.Data) {
        // This passes the raw phone text, not the digits-only form sent to the server. Nothing
        // happens when context is null.
        context?.let { it.replaceFragment(EnterPasswordFragment.newInstance(binding?.phoneInput?.phone, methods)) }
    }

    private fun register(methods: CheckRegistrationResponse.Data) {
        context?.let { it.replaceFragment(RegistrationFragment.newInstance(binding?.phoneInput?.phone, methods)) }
    }

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = AuthorizationFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
