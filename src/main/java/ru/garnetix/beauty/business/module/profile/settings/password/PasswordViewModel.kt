/*
 * Sends a password change built from the new and repeat values in its providers, which the dialog
 * fills before calling changePassword. A progress dialog is shown, the request is made through
 * repository.apiUserSave and run by executeQuery. On success the progress dialog is hidden, a
 * success message is shown and the view is closed. Both error cases go to onError.
 */
package ru.garnetix.beauty.business.module.profile.settings.password

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.module.navigation.more.profile.password.PasswordViewModelInterface

/**
 * Password view model
 */
class PasswordViewModel : BaseViewModel<PasswordView>(), PasswordViewModelInterface {

    /**
     * User data
     */
    val providerUser = MutableLiveData<User>(Preferences.getInstance().user)

    /**
     * New password
     */
    val providerNew = MutableLiveData("")

    /**
     * Repeat password
     */
    val providerRepeat = MutableLiveData("")

    override fun init() {}

    /**
     * Expects providerNew and providerRepeat to be set already; it reads them once, when the
     * request is built.
     */
    override fun changePassword() {
        showProgressDialog()

        val single = repository.apiUserSave(
            SaveUserRequest.createPasswordChange(
                providerNew.value,
                providerRepeat.value
            )
        )
        executeQuery(
            single,
            {
                // A response that completes but is flagged as an error takes the same onError path
                // as a failed call.
                if (it.isError) {
                    onError(it.error)
                } else {
                    hideProgressDialog()
                    view?.showMessage(R.string.successful_password)
                    // The view is nullable, so the message and close are skipped if no view is
                    // attached.
                    view?.closeDialog()
                }
            }
        ) { onError(it) }
    }
}
