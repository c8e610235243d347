/*
 * Removes the image from interior images by handing withoutInteriorPhoto to updateState as the
 * state transform.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.compose.ImageUi

internal suspend fun ProfileViewModel.removeInteriorPhoto(image: ImageUi) {
    updateState { withoutInteriorPhoto(it, image) }
}
