/*
 * Holds the screen's immutable state; both images start null and the freelancer flag starts false.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.mvi

import ru.garnetix.beauty.business.common.compose.ImageUi

data class LogoChangeState(
    val profileImage: ImageUi? = null,
    val backgroundImage: ImageUi? = null,
    val isFreelancer: Boolean = false,
)
