/*
 * Defines the closed set of events the picture-requirements screen can send: button clicks, picked
 * or received image URIs, crop results and start-up parameters.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi

import android.content.Intent
import android.net.Uri

sealed class PictureRequirementsIntent {

    data object OnChoosePhotoClick : PictureRequirementsIntent()

    data object OnReadyClick : PictureRequirementsIntent()

    data class OnPictureReceived(val uri: Uri) : PictureRequirementsIntent()

    data class OnGalleryReceived(val uris: ArrayList<Uri>) : PictureRequirementsIntent()

    /**
     * Carries the raw activity result code and its Intent unchanged, and the Intent may be null.
     */
    data class OnCropReceived(val resultCode: Int, val data: Intent?) : PictureRequirementsIntent()

    data class OnReceivedInitialParams(
        val type: PictureRequirementsType,
        val enableCut: Boolean
    ) : PictureRequirementsIntent()
}
