/*
 * Feeds an image response into the view model's state via updateState, appending it as an interior
 * image through withInteriorImage.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.data.network.entity.response.ImageResponse

private suspend fun ProfileViewModel.processUpdateInterior(imageResponse: ImageResponse){
    updateState { state ->
        state.withInteriorImage(imageResponse)
    }
}
