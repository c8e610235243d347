/*
 * Drives a screen that explains picture requirements and then gets photos for one picture type.
 * Each intent from the fragment is handled in a coroutine that either updates state or calls back
 * into the fragment. The initial params set the type and the cropping flag, and the photo-choice
 * handler reads that flag to pick single or multiple selection. A single picked picture is cropped
 * with an aspect ratio that depends on the type, and the crop result is sent on under a key that
 * also depends on the type. Multiple gallery picks go back as URI strings under a type-specific
 * key.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsIntent
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsState
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsType

class PictureRequirementsViewModel : BaseMVIViewModel<PictureRequirementsState, PictureRequirementsIntent>() {

    val project: Project = Repository.instance.getCheckedProject()

    override fun getInitialState(): PictureRequirementsState {
        return PictureRequirementsState()
    }

    override fun processIntents(intent: PictureRequirementsIntent) {
        // Every intent starts on Dispatchers.IO. The crop-result and photo-choice handlers
        // relaunch on Main before they call into the fragment.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is PictureRequirementsIntent.OnChoosePhotoClick -> processOnChoosePhotoClick()
                is PictureRequirementsIntent.OnReadyClick -> processOnReadyClick()
                is PictureRequirementsIntent.OnCropReceived -> processOnCropReceived(intent.resultCode, intent.data)
                is PictureRequirementsIntent.OnPictureReceived -> processOnPictureReceived(intent.uri)
                is PictureRequirementsIntent.OnReceivedInitialParams -> processOnReceivedInitialParams(
                    intent.type,
                    intent.enableCut
                )
                is PictureRequirementsIntent.OnGalleryReceived -> processOnGalleryReceived(intent.uris)
            }
        }
    }

    private fun processOnGalleryReceived(uris: java.util.ArrayList<Uri>) {
        // Only EXAMPLE and INTERIOR return the URIs. For example, two picks become a list of two
        // strings. A null type, PROFILE_FREELANCER, LOGO_COMPANY or BACKGROUND closes the screen
        // with no result.
        when (state.value?.requirementsType) {
            PictureRequirementsType.EXAMPLE -> {
                view?.mviBack("FRAGMENT_RESULT_EXAMPLES", Bundle().apply {
                    putStringArrayList("BUNDLE_KEY_IMAGE_URIS", ArrayList(uris.map { it.toString() }))
                })
            }
            PictureRequirementsType.INTERIOR -> {
                view?.mviBack("FRAGMENT_RESULT_INTERIOR", Bundle().apply {
                    putStringArrayList("BUNDLE_KEY_IMAGE_URIS", ArrayList(uris.map { it.toString() }))
                })
            }
            else -> {
                view?.mviBack()
            }
        }
    }

    private suspend fun processOnReceivedInitialParams(type: PictureRequirementsType?, enableCut: Boolean) {
        // A null type keeps the current requirementsType, but enableCut is always overwritten.
        updateState {
            copy(
                requirementsType = type ?: requirementsType,
                enableCut = enableCut
            )
        }
    }

    private suspend fun processOnCropReceived(resultCode: Int, data: Intent?) {

        // handleCrop is given the fragment's parent, so the fragment must be the view when a crop
        // result arrives.
        viewModelScope.launch(Dispatchers.Main) {
            CropUtil.handleCrop(
                resultCode,
                data,
                (view as PictureRequirementsFragment).parent,
                when (state.value?.requirementsType ?: PictureRequirementsType.PROFILE_FREELANCER) {
                    // A null type falls back to PROFILE_FREELANCER, so it uses the logo key. Only
                    // BACKGROUND uses the background key.
                    PictureRequirementsType.PROFILE_FREELANCER,
                    PictureRequirementsType.LOGO_COMPANY,
                    PictureRequirementsType.EXAMPLE,
                    PictureRequirementsType.INTERIOR -> "FRAGMENT_RESULT_CROP_LOGO"
                    PictureRequirementsType.BACKGROUND -> "FRAGMENT_RESULT_CROP_BACKGROUND"
                }
            )
        }
    }

    private fun processOnPictureReceived(uri: Uri) {
        val view = (view as PictureRequirementsFragment)
        // If the fragment has no context, the crop is never started and the picked uri is dropped.
        view.context?.let { context ->
            // Background is cropped to 16:9, everything else to a square
            CropUtil.startCrop(
                uri,
                context,
                when (state.value?.requirementsType) {
                    // A null type is cropped square, the same as profile and logo.
                    null, PictureRequirementsType.PROFILE_FREELANCER, PictureRequirementsType.LOGO_COMPANY -> 1f
                    PictureRequirementsType.BACKGROUND -> 16f
                    PictureRequirementsType.EXAMPLE, PictureRequirementsType.INTERIOR -> 1f
                },
                when (state.value?.requirementsType) {
                    PictureRequirementsType.BACKGROUND -> 9f
                    else -> 1f
                }

            )
        }
    }

    private fun processOnReadyClick() {
        // Ready closes the screen without passing back any result.
        view?.mviBack()
    }

    private fun processOnChoosePhotoClick() {
        viewModelScope.launch(Dispatchers.Main) {
            // Single selection happens only when enableCut is exactly true. A null state or false
            // opens multiple selection.
            if (state.value?.enableCut == true) {
                (view as PictureRequirementsFragment).chooseSinglePhoto()
            } else {
                (view as PictureRequirementsFragment).chooseMultiplePhoto()
            }
        }
    }

}
