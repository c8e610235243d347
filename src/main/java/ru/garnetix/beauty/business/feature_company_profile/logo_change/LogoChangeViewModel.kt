/*
 * Holds the editing state for a profile logo and background image and turns screen intents into
 * state changes or navigation. processIntents sends each intent to a private handler. Each handler
 * either copies a new LogoChangeState through updateState or calls the attached view to open the
 * picture-requirements screen or return a result. OnReceiveInitialParams seeds the state, and
 * OnReadyClick returns the current images.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_company_profile.logo_change.mvi.LogoChangeIntent
import ru.garnetix.beauty.business.feature_company_profile.logo_change.mvi.LogoChangeState
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.PictureRequirementsFragment
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsType

class LogoChangeViewModel : BaseMVIViewModel<LogoChangeState, LogoChangeIntent>() {

	val project: Project = Repository.getInstance().checkedProject

	override fun getInitialState(): LogoChangeState = LogoChangeState()

	override fun processIntents(intent: LogoChangeIntent) {
		// Each intent starts its own coroutine on the IO dispatcher, so this method does not wait
		// for one intent's handler before starting the next.
		viewModelScope.launch(Dispatchers.IO) {
			with(intent){
				when (this@with) {
					is LogoChangeIntent.OnAddBackgroundClick -> processOnAddBackgroundClick()
					is LogoChangeIntent.OnAddProfilePhotoClick -> processOnAddProfilePhotoClick()
					is LogoChangeIntent.OnDeleteBackgroundClick -> processOnDeleteBackgroundClick()
					is LogoChangeIntent.OnDeleteProfilePhotoClick -> processOnDeleteProfilePhotoClick()
					is LogoChangeIntent.OnReadyClick -> processOnReadyClick()
					is LogoChangeIntent.OnReceiveInitialParams -> processOnReceiveInitialParams(
							this@with.isFreelancer,
							this@with.logo,
							this@with.background
					)
					is LogoChangeIntent.UpdateBackground -> processUpdateBackground(
							this@with.id,
							this@with.link
					)
					is LogoChangeIntent.UpdateLogo -> processUpdateLogo(this@with.id, this@with.link)
				}
			}
		}
	}

	/**
	 * A null link still yields an image with the given id, with the link replaced by an empty
	 * string; processUpdateBackground does the same for the background.
	 */
	private suspend fun processUpdateLogo(
			id: Long,
			link: String?
	) = updateState {
		copy(
				profileImage = ImageUi(id, link ?: "")
		)
	}

	private suspend fun processUpdateBackground(
			id: Long,
			link: String?
	) = updateState {
		copy(
				backgroundImage = ImageUi(id, link ?: "")
		)
	}

	private suspend fun processOnDeleteBackgroundClick() = updateState {
		copy(backgroundImage = null)
	}

	private suspend fun processOnDeleteProfilePhotoClick() = updateState {
		copy(profileImage = null)
	}

	/**
	 * Does nothing when no view is attached. The logo key is always written, even as null, but the
	 * background key is written only when a background is set, so a receiver must treat a missing
	 * background key as no background.
	 */
	private suspend fun processOnReadyClick() = getView()?.mviBack(
			"FRAGMENT_RESULT_PROFILE_LOGO_AND_BACKGROUND",
			Bundle().apply {
				putParcelable("BUNDLE_KEY_PROFILE_LOGO", state.value?.profileImage)
				if (state.value?.backgroundImage != null) {
					putParcelable("BUNDLE_KEY_PROFILE_BACKGROUND", state.value?.backgroundImage)
				} else {
					putParcelable("BUNDLE_KEY_PROFILE_LOGO", state.value?.profileImage)
				}
			}
	)

	/**
	 * Overwrites both images, so a null argument clears the matching image.
	 */
	private suspend fun processOnReceiveInitialParams(
			isFreelancer: Boolean,
			logo: ImageUi?,
			background: ImageUi?,
	) = updateState {
		copy(
				profileImage = logo,
				backgroundImage = background,
				isFreelancer = isFreelancer
		)
	}

	/**
	 * Only an explicit true isFreelancer picks the freelancer requirements; false or a null state
	 * value falls back to the company logo type.
	 */
	private suspend fun processOnAddProfilePhotoClick() = getView()?.mviForward(
			PictureRequirementsFragment.newInstance(
					if (state.value?.isFreelancer == true)
						PictureRequirementsType.PROFILE_FREELANCER else PictureRequirementsType.LOGO_COMPANY
			)
	)

	private suspend fun processOnAddBackgroundClick() = getView()?.mviForward(
			PictureRequirementsFragment.newInstance(
					PictureRequirementsType.BACKGROUND
			)
	)
}
