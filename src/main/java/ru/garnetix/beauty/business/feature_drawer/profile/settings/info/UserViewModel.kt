/*
 * Holds the edit dialog's name and email and saves them. init() loads the stored user, and
 * changeUser() sends both values. On success it persists the returned user and closes the dialog.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings.info

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_drawer.R

class UserViewModel : BaseViewModel<UserView>(), UserViewModelInterface {
    /**
     * Empty until init() posts the stored name and email; a missing email posts null.
     */
    val providerName = MutableLiveData("")
    val providerEmail = MutableLiveData("")

    override fun init() {
        providerName.postValue(Preferences.getInstance().user.name)
        providerEmail.postValue(
            Preferences.getInstance().user.email?.value
        )
    }

    override fun changeUser() {
        showProgressDialog()
        var query = repository.apiUserSave(
            SaveUserRequest.createDataChange(providerName.value, providerEmail.value)
        )
        // The progress dialog is hidden before branching, so both error and success responses
        // clear it.
        var consumer: Consumer<UserResponse> = Consumer { responce ->
            hideProgressDialog()
            if (responce.isError)
                onError(responce.error)
            else {
                // A returned email with confirmed equal to 0 shows the confirmation hint, and
                // saving still goes ahead.
                if (responce.data.email != null && responce.data.email?.confirmed == 0)
                    view?.showMessage(R.string.hint_email_confirmation)

                Preferences.getInstance().setUserData(Gson().toJson(responce.data))
                RepositoryImpl.getInstance().saveUserToDB(responce.data)

                // Closing triggers the dialog's USER_SAVE result only after the user is stored.
                view?.closeDialog()
            }
        }
        executeQuery(query, consumer, Consumer { onError(it) })
    }
}
