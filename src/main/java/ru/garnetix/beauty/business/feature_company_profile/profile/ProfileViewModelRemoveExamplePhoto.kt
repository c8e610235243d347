/*
 * Removes the image from example images by handing withoutExamplePhoto to updateState as the state
 * transform.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.compose.ImageUi

internal suspend fun ProfileViewModel.removeExamplePhoto(image: ImageUi) {
    updateState { withoutExamplePhoto(it, image) }
}
