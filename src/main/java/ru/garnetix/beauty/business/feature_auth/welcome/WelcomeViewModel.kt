/*
 * Drives the welcome screen's login choices and turns server responses into a signed-in session or
 * a phone-linking step. init fetches the login types for the checked country, reports them to
 * analytics and publishes them through providerLoginTypes. Social tokens and Alfa URLs are
 * exchanged with the server for a User. A signed-in user is stored in Preferences and the
 * database, the device token is sent, the login is logged and the app starts. Otherwise the user's
 * code and network name go to phone entry. The click handlers only forward to the view.
 */
package ru.garnetix.beauty.business.feature_auth.welcome

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.LoginTypes
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.entity.VkRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper

class WelcomeViewModel : BaseViewModel<WelcomeView>(), WelcomeInterface {

    private var networkName: String = ""

    /**
     * The screen observes this; it is set through postValue once init's request succeeds.
     */
    val providerLoginTypes = MutableLiveData<LoginTypes>()

    override fun init() {
        showProgressDialog()
        safeApiCall({
            repository.getLoginTypes(
                Preferences.getInstance().checkedCountryCode,
                "android",
                "441",
                "beauty.admin"
            )
        }, {
            runOnUi {
                AnalyticsHelper.sendView("auth_methods", Bundle().apply {
                    // The list is the social types plus "phone" when phone equals 1; for example,
                    // social types [google] with phone 1 give "[google, phone]".
                    val authList: ArrayList<String> = arrayListOf()
                    authList.addAll(it.data.socialTypes)
                    if (it.data.phone == 1) {
                        authList.add("phone")
                    }
                    putString("auth_list", authList.toString())
                })
                // This runs after the analytics event, so the event shows the server's list. The
                // forced phone option only reaches the screen.
                if (it.data.isEmpty()) {
                    it.data.phone = 1
                }
                hideProgressDialog()
                providerLoginTypes.postValue(it.data)
            }
        }, {
            onGlobalError(it)
        })
    }

    /**
     * Authenticates directly with the returned user, without the id check that social logins pass
     * through in auth.
     */
    fun loginByAlfa(url: String) {
        safeApiCall(
            {
                repository.apiLoginAlpha(url)
            },
            {
                authenticate(it.data, networkName)
            },
            { error ->
                AnalyticsHelper.sendEvent("login_failed")
                onError(error)
            }
        )
    }

    override fun sendSocialTokenToServer(
        token: String,
        networkName: String,
        codeVerifier: String?,
        deviceId: String?,
    ) {
        view?.showProgressBar()
        // With no codeVerifier, a plain token request is sent. Otherwise a VkRequest is built, and
        // deviceId must then be non-null or !! throws NullPointerException.
        if (codeVerifier == null) {
            safeApiCall({
                repository.addSocialTokenApiCall(networkName, token, "1")
            },
                {
                    runOnUi {
                        auth(it.data, networkName)
                    }
                },
                { error ->
                    AnalyticsHelper.sendEvent("login_failed")
                    onError(error)
                })
        } else {
            safeApiCall({
                repository.addSocialTokenApiCall(networkName, VkRequest(token, deviceId!!, codeVerifier))
            },
                {
                    runOnUi {
                        auth(it.data, networkName)
                    }
                },
                { error ->
                    AnalyticsHelper.sendEvent("login_failed")
                    onError(error)
                })
        }
    }

    /**
     * An id above 0 counts as an existing account. An id of 0 or below leads to phone linking with
     * the user's code.
     */
    private fun auth(user: User, networkName: String) {
        if (user.id > 0) {
            authenticate(user, networkName)
        } else {
            connectPhone(user, networkName)
        }
    }

    /**
     * The authentication flag and serialized user are saved before view.startApp is called.
     */
    fun authenticate(user: User, networkName: String) {
        Preferences.getInstance().setUserAuthentication(true)
        Preferences.getInstance().setUserData(Gson().toJson(user))
        Repository.instance.saveUserToDB(user)
        App.sendDeviceToken()
        AnalyticsHelper.sendEvent("login", Bundle().apply {
            putString("method", networkName)
        })
        view?.startApp()
    }

    private fun connectPhone(user: User, networkName: String) {
        view?.openPhoneFragment(user.code, networkName)
        // This hides the progress bar that sendSocialTokenToServer showed; authenticate does not
        // hide it.
        view?.hideProgressBar()
    }

    override fun onAlfaClick() {
        view?.openAlfaAuth()
    }

    /**
     * The phone button opens the older authorization screen. openPhoneFragment is reached only
     * through connectPhone.
     */
    override fun onPhoneClick() {
        view?.openOldAuthorization()
    }

    override fun onGoogleClick() {
        view?.openGoogleAuthDialog()
    }

    override fun onYandexClick() {
        view?.openYandexAuth()
    }

    override fun onPersonalDataClick() {
        view?.openPersonalData()
    }

    override fun onUserAgreementClick() {
        view?.openUserAgreement()
    }
}
