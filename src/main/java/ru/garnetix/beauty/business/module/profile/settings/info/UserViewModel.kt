/*
 * Holds the name and email being edited, seeded from the stored user, and sends them to the server
 * on save. changeUser shows progress and sends both current values. A successful response is
 * stored as JSON in preferences and in the repository's database before the view is closed. Error
 * responses and stream failures both go to onError.
 */
package ru.garnetix.beauty.business.module.profile.settings.info

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

class UserViewModel : BaseViewModel<UserView>(), UserViewModelInterface {

	val providerName = MutableLiveData("")
	val providerEmail = MutableLiveData("")

	override fun init() {
		// postValue sets the value asynchronously on the main thread, where the dialog's observers
		// copy it into the fields.
		providerName.postValue(Preferences.getInstance().user.name)
		providerEmail.postValue(Preferences.getInstance().user.email?.value)
	}


	override fun changeUser() {
		showProgressDialog()

		val single: Single<UserResponse> = getRepository().apiUserSave(SaveUserRequest.createDataChange(providerName.value, providerEmail.value))

		executeQuery(
			single, Consumer { response: UserResponse ->
				hideProgressDialog()

				if (response.isError) {
					onError(response.error)
					return@Consumer
				}

				// A missing email or confirmed flag counts as 1, so the hint appears only when the
				// server reports confirmed as 0.
				if((response.data.email?.confirmed?:1) == 0) view?.showMessage(R.string.hint_email_confirmation)

				Preferences.getInstance().setUserData(Gson().toJson(response.data))
				RepositoryImpl.getInstance().saveUserToDB(response.data)

				view?.closeDialog()
			}, Consumer { t -> onError(t) }
		)
	}
}
