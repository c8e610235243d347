/*
 * Lists the events the logo-change screen handles: initial params seeding the freelancer flag and
 * both optional images, parameterless click events, and image updates.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.mvi

import ru.garnetix.beauty.business.common.compose.ImageUi

sealed class LogoChangeIntent {
    data class OnReceiveInitialParams(
        val isFreelancer: Boolean,
        val logo: ImageUi?,
        val background: ImageUi?,
    ) : LogoChangeIntent()

    data object OnAddProfilePhotoClick : LogoChangeIntent()

    data object OnAddBackgroundClick : LogoChangeIntent()

    data object OnDeleteProfilePhotoClick : LogoChangeIntent()

    data object OnDeleteBackgroundClick : LogoChangeIntent()

    data object OnReadyClick : LogoChangeIntent()

    /**
     * Unlike the click events, update events carry data: an image id plus a link that may be null.
     */
    data class UpdateBackground(
        val id: Long,
        val link: String?,
    ) : LogoChangeIntent()

    data class UpdateLogo(
        val id: Long,
        val link: String?,
    ) : LogoChangeIntent()
}
