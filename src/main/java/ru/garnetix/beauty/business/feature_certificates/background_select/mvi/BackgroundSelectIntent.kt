/*
 * Sealed set of background-selection events: actions with no payload are singleton data objects,
 * and those that carry a crop result, a photo Uri, an uploaded image or a starting list are data
 * classes, so a when over them can be exhaustive.
 */
package ru.garnetix.beauty.business.feature_certificates.background_select.mvi

import android.content.Intent
import android.net.Uri
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

sealed class BackgroundSelectIntent {
    data object OnDoneClick : BackgroundSelectIntent()

    data object OnResetClick : BackgroundSelectIntent()

    data object OnShowAllOrSelected : BackgroundSelectIntent()

    data object LoadAllBackgrounds : BackgroundSelectIntent()

    /**
     * Holds the raw activity result code together with the result Intent, which may be null.
     */
    data class OnCropReceived(
        val resultCode: Int,
        val data: Intent?,
    ) : BackgroundSelectIntent()

    data class UploadSelfPhoto(
        val uri: Uri,
    ) : BackgroundSelectIntent()

    data class OnCroppedImageUploaded(
        val id: Long,
        val link: String,
    ) : BackgroundSelectIntent()

    /**
     * Carries the main feature's CertificateBackground type, not the selectable wrapper.
     */
    data class InitValues(
        val backgroundList: List<CertificateBackground>,
    ) : BackgroundSelectIntent()

    data class OnBackgroundItemClick(
        val background: CertificateSelectableBackground,
    ) : BackgroundSelectIntent()
}
