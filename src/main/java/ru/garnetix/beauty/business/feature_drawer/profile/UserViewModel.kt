/*
 * Backs a profile and settings screen. It keeps the user, display language, theme and first day of
 * week in observable holders, seeded from Preferences and Repository. Clicks either become
 * navigation calls on the view or go to the server through safeApiCall. Name, email and icon
 * changes all go through apiUserSave. On success the returned user is posted to providerUser,
 * stored as JSON in Preferences and saved to the database. Theme changes set providerTheme first,
 * then ask the view to apply the theme 250 ms later.
 */
package ru.garnetix.beauty.business.feature_drawer.profile

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ResendEmailResponse
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_drawer.R

class UserViewModel : BaseViewModel<UserView>(), UserVMInterface {

    /**
     * This is seeded when the view model is constructed, and init posts the stored user again, so
     * observers get the Preferences state as it stands when init runs.
     */
    val providerUser = MutableLiveData(Preferences.getInstance().user)

    val providerLanguage = MutableStateFlow(Preferences.getInstance().appLocale.displayLanguage)

    /**
     * -1 - system, 1 - light, 2 - dark
     */
    val providerTheme = MutableStateFlow(Preferences.getInstance().theme)
    val providerStartOfWeek = MutableStateFlow(Repository.getInstance().startDayOfWeek)

    private var startArgs: Bundle? = null

    /**
     * An empty string means no dialog. reminderEmail sets the server's message here, and
     * clearAttentionDialog resets it, so a null message from the server also leaves the dialog
     * hidden.
     */
    val showAttentionDialog = MutableStateFlow("")

    private var updateNeeded = false

    override fun init() {
        providerUser.postValue(Preferences.getInstance().user)
    }

    /**
     * The flow is refilled by reading the value back from Repository rather than from selectedDay,
     * so it always mirrors what the repository holds.
     */
    fun setStartDayOfWeek(selectedDay: Int) {
        Repository.getInstance().setStartDayOfWeek(selectedDay)
        providerStartOfWeek.value = Repository.getInstance().startDayOfWeek
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onUpdateCodeReceived() {
        updateNeeded = true
    }

    override fun help() {
        view?.openHelp()
    }

    override fun changeLanguage() {
        view?.openLanguages()
    }

    override fun onSocialClicked() {
        view?.openSocial()
    }

    override fun onPolicyClicked() {
        view?.openPolicy()
    }

    override fun logout() {
        view?.showProgressDialog()
        // The success and failure callbacks are the same, so the local logout and the refresh of
        // providerUser from Preferences happen whether or not the server call works.
        safeApiCall(
            {
                Repository.getInstance().apiLogout(Preferences.getInstance().token)
            },
            {
                runOnUi {
                    hideProgressDialog()
                    view?.logout()
                    providerUser.postValue(Preferences.getInstance().user)
                }
            },
            {
                runOnUi {
                    hideProgressDialog()
                    view?.logout()
                    providerUser.postValue(Preferences.getInstance().user)
                }
            }
        )
    }

    override fun saveEmail(email: String) {
        // An address that fails the pattern only shows a message, and no request is sent.
        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            view?.showMessage(R.string.error_incorrect_email_input)
            return
        }
        changeUser(email = email, name = null)
    }

    override fun saveName(name: String) {
        // Only an empty name is rejected, so a name made of spaces still reaches changeUser.
        if (name.isEmpty()) {
            App.showToast(R.string.error_field_must_not_be_empty)
            return
        }
        changeUser(email = null, name = name)
    }

    override fun onLightThemeClicked() {
        viewModelScope.launch {
            providerTheme.value = 1
            // The new value is published at once, and the view switches theme only after the 250
            // ms pause.
            delay(250)
            view?.setLightTheme()
        }
    }

    override fun onDarkThemeClicked() {
        viewModelScope.launch {
            providerTheme.value = 2
            delay(250)
            view?.setDarkTheme()
        }
    }

    override fun reminderEmail() {
        safeApiCall(
            { repository.apiResendEmail() },
            { showAttentionDialog.value = (it.data as ResendEmailResponse.Data).message ?: "" },
            { onError(it) }
        )
    }

    override fun clearAttentionDialog() {
        showAttentionDialog.value = ""
    }

    override fun changeUser(email: String?, name: String?) {
        showProgressDialog()
        safeApiCall(
            {
                val request = SaveUserRequest.createDataChange(
                    name ?: providerUser.value?.name ?: "",
                    email ?: providerUser.value?.email?.value ?: ""
                )
                repository.apiUserSave(request)
            },
            {
                // postValue delivers on the main thread later, while the Preferences and database
                // writes below happen right away.
                providerUser.postValue(it.data)
                Preferences.getInstance().setUserData(Gson().toJson(it.data))
                Repository.getInstance().saveUserToDB(it.data)

                // The data is cast to User, and a non-blank server message is shown before the
                // progress dialog is hidden.
                val message = (it.data as User).message
                if (!message.isNullOrBlank()) view?.showMessage(message)
                hideProgressDialog()
            },
            {
                onError(it)
            }
        )
    }

    override fun onSwitchClicked(isChecked: Boolean) {
        viewModelScope.launch {
            if (!isChecked) {
                // With system mode off, the theme that matches the current night mode is picked.
                // For example, UI_MODE_NIGHT_YES leads to dark (2), and anything else leads to
                // light (1). Each of those calls starts its own coroutine.
                when (App.appContext.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        onDarkThemeClicked()
                    }
                    else -> {
                        onLightThemeClicked()
                    }
                }
            } else {
                // -1 marks the system theme, as listed on providerTheme.
                providerTheme.value = -1
                delay(250)
                view?.setSystemTheme()
            }
        }
    }

    override fun showPasswordDialog() {
        view?.showPasswordDialog()
    }

    override fun onDeleteAccountClicked() {
        view?.showDeleteDialog()
    }

    override fun onFilesLoaded(images: ArrayList<ServerFile>) {
        // Only the first file's id becomes the new icon. An empty list sends nothing, and no
        // progress dialog is shown on this path.
        if (images.isNotEmpty()) {
            safeApiCall(
                {
                    val request = SaveUserRequest.createIconChange(images[0].id.toString())
                    repository.apiUserSave(request)
                },
                {
                    providerUser.postValue(it.data)
                    Preferences.getInstance().setUserData(RetrofitManager.gson.toJson(it.data))
                    Repository.getInstance().saveUserToDB(it.data)
                },
                {
                    onError(it)
                }
            )
        }
    }

}
