/*
 * Returns a suspend reducer that sets the company's logo and background images together in one
 * state copy.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

/**
 * Both values are written as given, so a null argument clears that image instead of keeping the
 * previous one.
 */
internal fun ProfileViewModel.processOnReceivedProfileLogoAndBackground(
    logo: ImageUi?,
    background: ImageUi?,
): suspend (ProfileState) -> ProfileState = { state ->
    state.copy(
        company = state.company.copy(
            profileIcon = logo,
            profileBackground = background,
        ),
    )
}
