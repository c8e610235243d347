/*
 * Holds the profile screen's user and week-start label as LiveData and turns clicks into calls on
 * its ProfileView. The user comes from Preferences and the label from the repository's start day
 * of week. Both are read once at construction and read again whenever init() is called. After an
 * avatar upload, onFilesLoaded saves the first file as the user's icon through the repository. On
 * success it publishes the returned user and stores it in Preferences and the database.
 */
package ru.garnetix.beauty.business.module.profile.settings

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.preferences.Preferences

class ProfileViewModel : BaseViewModel<ProfileView>(), ProfileViewModelInterface {
    /**
     * Uses postValue, so it can run off the main thread; observers see the new values once the
     * main thread handles them. For example, startDayOfWeek 2 gives the Sunday string, while 0 or
     * 7 gives the regional one.
     */
    override fun init() {
        providerUser.postValue(Preferences.getInstance().user)
        val startOfWeek = RepositoryImpl.getInstance().startDayOfWeek
        var format = R.string.start_day_of_week_region
        // 1 is Monday, 2 is Sunday, anything else follows the regional setting
        when (startOfWeek) {
            1 -> format = R.string.start_day_of_week_monday
            2 -> format = R.string.start_day_of_week_sunday
        }
        providerStartOfWeek.postValue(Beauty.getStr(format))
    }

    /**
     * Starts with the stored user; the fragment's observer also handles a null value here.
     */
    val providerUser: MutableLiveData<User> = MutableLiveData(Preferences.getInstance().user)
    val providerStartOfWeek: MutableLiveData<String?>

    /**
     * Same label choice as init(), done here because providerStartOfWeek must be assigned during
     * construction.
     */
    init {
        val startOfWeek = RepositoryImpl.getInstance().startDayOfWeek
        var format: Int = R.string.start_day_of_week_region
        // 1 is Monday, 2 is Sunday, anything else follows the regional setting
        when (startOfWeek) {
            1 -> format = R.string.start_day_of_week_monday
            2 -> format = R.string.start_day_of_week_sunday
        }
        providerStartOfWeek = MutableLiveData(Beauty.getStr(format))
    }

    /**
     * This and the click handlers below only forward to the attached view; with no view they do
     * nothing.
     */
    override fun changePassword() {
        view?.showPasswordDialog()
    }

    override fun onStartOfWeekClicked() {
        view?.openWeekStartSettings()
    }

    override fun onLogoClicked() {
        view?.showLogo()
    }

    override fun onDeleteAccountClicked() {
        view?.showDeleteDialog()
    }

    override fun onProfileClicked() {
        view?.showUserDialog()
    }

    /**
     * An empty list is ignored and only the first file is used, its id going into an icon-change
     * save request. A response flagged isError shows its message as a toast and changes nothing;
     * request failures go to onError.
     */
    override fun onFilesLoaded(images: ArrayList<ServerFile>) {
        if (images.isNotEmpty()) {
            executeQuery(
                query = repository.apiUserSave(
                    SaveUserRequest.createIconChange(
                        images[0].id.toString()
                    )
                ),
                onSuccess = Consumer {
                    if (it.isError) {
                        Beauty.showToast(it.error?.message)
                        return@Consumer
                    }
                    providerUser.postValue(it.data)
                    // The returned user is stored as JSON through the shared gson instance,
                    // alongside the LiveData update and the database save.
                    Preferences.getInstance().setUserData(RetrofitManager.gson.toJson(it.data))
                    RepositoryImpl.getInstance().saveUserToDB(it.data)
                },
                onError = { throwable: Throwable? -> onError(throwable!!) }
            )
        }
    }
}
