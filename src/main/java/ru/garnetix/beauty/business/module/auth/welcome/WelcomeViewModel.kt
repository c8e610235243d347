/*
 * Drives the welcome screen by loading the available login methods, routing each button to a
 * matching view action and exchanging a social network token for a user. init must run to fill
 * providerLoginTypes, which gets a value only when the request succeeds. When a token exchange
 * succeeds, the user is stored in preferences and the database, device-token sending starts, the
 * login is logged to analytics, and then projects are reloaded before the main activity opens.
 * When the returned user has no positive id, the screen goes to phone entry with the returned
 * code.
 */
package ru.garnetix.beauty.business.module.auth.welcome

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.SendDeviceTokenService
import ru.garnetix.beauty.business.common.entity.LoginTypes
import ru.garnetix.beauty.business.common.data.network.entity.response.LoginTypesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper

class WelcomeViewModel : BaseViewModel<WelcomeView>(), WelcomeInterface {

    /**
     * This is posted from init only after the login types request succeeds. postValue lets the
     * value be set from any thread, and a failed request leaves it unset.
     */
    val providerLoginTypes = MutableLiveData<LoginTypes>()

    override fun init() {
        showProgressDialog()
        val loginTypes = getRepository()
            .getLoginTypes(
                Preferences.getInstance().checkedCountryCode,
                "android",
                "368",
                "beauty.admin"
            )

        executeQuery(loginTypes, Consumer<LoginTypesResponse> { response ->
            if (response.isError) {
                onGlobalError(response.error)
                return@Consumer
            }
            // When the response reports no login types, phone is set to 1, so phone login is
            // offered rather than an empty set.
            if (response.data.isEmpty()) response.data.phone = 1
            hideProgressDialog()
            providerLoginTypes.postValue(response.data)
        }) { error -> onGlobalError(error) }
    }

    override fun onPhoneClick() {
        // The phone button opens the older authorization flow. openPhoneFragment is used only
        // after social sign-in returns no existing user.
        getView()?.openOldAuthorization()
    }

    override fun onGoogleClick() {
        getView()?.openGoogleAuthDialog()
    }

    override fun onFacebookClick() {
        getView()?.openFacebookAuthDialog()
    }

    override fun onYandexClick() {
        getView()?.openYandexAuth()
    }

    /**
     * Two request shapes exist. Without a uuid, only the network, token and "1" are sent. With a
     * uuid, three more values follow it. Both branches handle the response in the same way.
     */
    override fun sendSocialTokenToServer(token: String, networkName: String, uuid: String?) {
        getView()?.showProgressBar()
        if (uuid == null) {
            val addSocialTokenApiCall = getRepository()
                .addSocialTokenApiCall(networkName, token, "1")

            executeQuery(addSocialTokenApiCall, Consumer<UserResponse> { response ->
                if (response.isError) {
                    onError(response.error)
                    return@Consumer
                }
                // An id above zero counts as a signed-in user. Otherwise the response's code is
                // passed to the phone screen and the progress bar is hidden there.
                if (response.data.id > 0) {
                    Preferences.getInstance().userAuthentication = true
                    Preferences.getInstance().userData = Gson().toJson(response.data)
                    RepositoryImpl.getInstance().saveUserToDB(response.data)
                    SendDeviceTokenService.start()
                    AnalyticsHelper.sendLogin("social_$networkName")
                    loadProjects()
                } else {
                    getView()?.openPhoneFragment(response.data.code)
                    getView()?.hideProgressBar()
                }
            }) { error -> onError(error) }
            // This return stops the uuid branch below from sending a second request.
            return
        }
        val addSocialTokenApiCall = getRepository().addSocialTokenApiCall(
            networkName, token, "1", uuid, "db", "android"
        )
        executeQuery(addSocialTokenApiCall, Consumer<UserResponse> { response ->
            if (response.isError) {
                onError(response.error)
                return@Consumer
            }
            if (response.data.id > 0) {
                Preferences.getInstance().userAuthentication = true
                Preferences.getInstance().userData = Gson().toJson(response.data)
                RepositoryImpl.getInstance().saveUserToDB(response.data)
                SendDeviceTokenService.start()
                AnalyticsHelper.sendLogin("social_$networkName")
                loadProjects()
            } else {
                getView()?.openPhoneFragment(response.data.code)
                getView()?.hideProgressBar()
            }
        }) { error -> onError(error) }
    }

    /**
     * Replaces the locally stored projects with the server's list, marks the first project as
     * current, then opens the main activity. If the list is empty, the stored projects are still
     * cleared and checkedProjectId keeps its previous value.
     */
    private fun loadProjects() {
        getView()?.showProgressDialog()
        safeApiCall({ RepositoryImpl.getInstance()
                .apiGetProjects(Preferences.getInstance().currentVersion) },
            { response ->
                if (response.isError) {
                    onError(response.error)
                    return@safeApiCall
                }
                // Deleting before inserting means projects missing from the server's list do not
                // linger locally.
                RepositoryImpl.getInstance().deleteAllProjects()
                RepositoryImpl.getInstance().insertAll(response.data)
                if (response.data.isNotEmpty()) {
                    Preferences.getInstance().checkedProjectId = response.data[0].id
                }
                getView()?.openBeautyActivity()
                getView()?.hideProgressDialog()

            }, { error ->
                onError(error)
            })


    }

    override fun onPersonalDataClick() {
        getView()?.openPersonalData()
    }

    override fun onUserAgreementClick() {
        getView()?.openUserAgreement()
    }
}
