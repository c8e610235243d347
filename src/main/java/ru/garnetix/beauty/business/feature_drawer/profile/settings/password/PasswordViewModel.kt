/*
 * Drives a password-change dialog. Two LiveData fields hold the new and the repeated password.
 * changePassword shows a progress dialog and passes both to the repository's user-save call
 * through safeApiCall. On success it hides the progress, shows a message and closes the dialog;
 * failures go to onError.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings.password

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseDialogView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_drawer.R

class PasswordViewModel : BaseViewModel<BaseDialogView>() {

    val providerUser = MutableLiveData<User>(Preferences.getInstance().user)
    val providerNew = MutableLiveData("")
    val providerRepeat = MutableLiveData("")
    fun changePassword() {
        showProgressDialog()
        safeApiCall(
            { repository.apiUserSave(SaveUserRequest.createPasswordChange(providerNew.value, providerRepeat.value)) },
            ::onSuccessChanges,
            ::onError
        )
    }

    private fun onSuccessChanges(response: UserResponse) {
        runOnUi {
            hideProgressDialog()
            view?.showMessage(R.string.successful_password)
            view?.closeDialog()
        }
    }

    /**
     * postValue updates the value later, on the main thread, so changePassword may read an older
     * providerNew.value right after this call.
     */
    fun setNewPass(pass: String) {
        providerNew.postValue(pass)
    }

    fun setRepeatPass(pass: String) {
        providerRepeat.postValue(pass)
    }
}
