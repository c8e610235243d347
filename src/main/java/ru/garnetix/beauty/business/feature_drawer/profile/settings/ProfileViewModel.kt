/*
 * Backs the profile settings screen. Two LiveData fields expose the stored user and a localized
 * start-of-week label, and the click handlers pass straight through to view methods. onFilesLoaded
 * sends the first uploaded file's id as the new icon. A successful save updates the LiveData, then
 * the preferences JSON, then the local database.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.settings

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_drawer.R

class ProfileViewModel : BaseViewModel<ProfileView>(), ProfileViewModelInterface {
    /**
     * Seeded synchronously from preferences, so observers get a user before init() reposts it.
     */
    val providerUser = MutableLiveData(Preferences.getInstance().user)
    val providerStartOfWeek: MutableLiveData<String>

    init {
        // 1 - Monday, 2 - Sunday, anything else - region default
        val startDayOfWeek = RepositoryImpl.getInstance().startDayOfWeek
        // For example, a stored value of 2 maps to the Sunday string, while 0 or 3 fall through to
        // the region string.
        providerStartOfWeek = MutableLiveData(Beauty.getStr(
            when (startDayOfWeek) {
                1 -> R.string.start_day_of_week_monday
                2 -> R.string.start_day_of_week_sunday
                else -> R.string.start_day_of_week_region
            }
        ))
    }

    override fun init() {
        // postValue delivers on the main thread later, so these refreshes can land after the
        // constructor values.
        providerUser.postValue(Preferences.getInstance().user)

        providerStartOfWeek.postValue(
            Beauty.getStr(
                when (RepositoryImpl.getInstance().startDayOfWeek) {
                    1 -> R.string.start_day_of_week_monday
                    2 -> R.string.start_day_of_week_sunday
                    else -> R.string.start_day_of_week_region
                }
            )
        )
    }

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
     * Only the first file is used, and an empty list sends no request.
     */
    override fun onFilesLoaded(images: ArrayList<ServerFile>) {
        if (images.isNotEmpty()) {
            val user = repository.apiUserSave(
                SaveUserRequest.createIconChange(images[0].id.toString())
            )

            // An error response only shows a toast and leaves the user state untouched.
            var consumerUser: Consumer<UserResponse> = Consumer { response ->
                if (response.isError)
                    Beauty.showToast(response.error?.message)

                else {
                    providerUser.postValue(response.data)
                    Preferences.getInstance()
                        .setUserData(RetrofitManager.gson.toJson(response.data))

                    RepositoryImpl.getInstance().saveUserToDB(response.data)
                }
            }

            // Failures raised by the query itself go to onError rather than to the toast.
            executeQuery(user, consumerUser, Consumer { onError(it) })
        }
    }
}
