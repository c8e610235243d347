/*
 * Drops every example image whose id equals the given image's id and keeps the rest in order; with
 * no match, the list content stays the same.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun withoutExamplePhoto(state: ProfileState, image: ImageUi): ProfileState {
    return state.copy(
        company = state.company.copy(
            exampleImages = state.company.exampleImages.filterNot { it.id == image.id }
        )
    )
}
