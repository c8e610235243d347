/*
 * Holds the profile screen's state in three LiveData fields: the current user, the app language
 * name and the theme mode. All three are seeded from Preferences. Screen events are turned into
 * calls on the attached view, and each call is skipped when getView() returns null. The logout
 * handler sends an API request through executeQuery and then re-posts the user from Preferences.
 * The theme handlers post an AppCompatDelegate night-mode constant before telling the view to
 * apply it.
 */
package ru.garnetix.beauty.business.module.profile

import androidx.lifecycle.MutableLiveData
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences

class UserViewModel: BaseViewModel<UserView>(), UserVMInterface {

    /**
     * Seeded when the model is constructed; init re-posts from the same source so observers get
     * the latest stored user.
     */
    val providerUser = MutableLiveData<User>(Preferences.getInstance().user)

    /**
     * Display name of the stored app locale, upper-cased with Kotlin's locale-invariant
     * uppercase().
     */
    val providerLanguage = MutableLiveData<String>(
        Preferences.getInstance().appLocale.displayLanguage.uppercase()
    )

    /**
     * Nullable; every theme handler below posts one of MODE_NIGHT_NO, MODE_NIGHT_YES or
     * MODE_NIGHT_FOLLOW_SYSTEM.
     */
    val providerTheme = MutableLiveData<Int?>(Preferences.getInstance().theme)

    /**
     * Set by readArguments exactly as received, so it may be null.
     */
    private var startArgs: Bundle? = null
    private var updateNeeded = false

    override fun init() {
        // postValue lets this run off the main thread; observers receive the value on the main
        // thread.
        providerUser.postValue(Preferences.getInstance().user)
    }

    override fun  readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    /**
     * Помечаем, что требуется обновление
     */
    override fun onUpdateCodeReceived() {
        updateNeeded = true
    }

    /**
     * Открываем профиль
     */
    override fun onProfileClicked() {
        getView()?.openProfile()
    }

    /**
     * Открываем хелп
     */
    override fun help() {
        getView()?.openHelp()
    }

    /**
     * Выбираем язык
     */
    override fun changeLanguage() {
        getView()?.openLanguages()
    }

    /**
     * Открываем соцсети
     */
    override fun onSocialClicked() {
        getView()?.openSocial()
    }

    override fun onPolicyClicked() {
        getView()?.openPolicy()
    }

    /**
     * Выходим
     */
    override fun logout() {
        // Shown before the request starts; both callbacks below hide it.
        getView()?.showProgressDialog()
        executeQuery(
            RepositoryImpl.getInstance().apiLogout(Preferences.getInstance().getToken()),
            {
                hideProgressDialog()
                getView()?.logout()
                // Re-reads Preferences so observers see whatever user is stored after the logout.
                providerUser.postValue(Preferences.getInstance().user)
            }, {
                // The error path repeats the success path, so the view logs out even when the API
                // call fails.
                hideProgressDialog()
                getView()?.logout()
                providerUser.postValue(Preferences.getInstance().user)
            })
    }

    /**
     * Устанавливаем светлую тему
     */
    override fun onLightThemeClicked() {
        providerTheme.postValue(AppCompatDelegate.MODE_NIGHT_NO)
        getView()?.setLightTheme()
    }

    /**
     * Устанавливаем тёмную тему
     */
    override fun onDarkThemeClicked() {
        providerTheme.postValue(AppCompatDelegate.MODE_NIGHT_YES)
        getView()?.setDarkTheme()
    }

    /**
     * Устанавливаем тему в соответствии с настройками системы или приложения
     */
    override fun onSwitchClicked(isChecked: Boolean) {
        // Switch on follows the system; switch off pins whichever mode the system is showing right
        // now.
        if (isChecked) {
            providerTheme.postValue(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            getView()?.setSystemTheme()
        } else {
            // Null when the app context or its configuration is missing; a null mode falls to the
            // light branch.
            val currentNightMode: Int? = Beauty.appContext?.resources?.configuration?.uiMode
            // Masking keeps only the night bits of uiMode, so NIGHT_YES matches even with other
            // mode bits set; NIGHT_NO and NIGHT_UNDEFINED both pick the light theme.
            when (currentNightMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_YES -> onDarkThemeClicked()
                else -> {
                    onLightThemeClicked()
                }
            }
        }
    }

}
