/*
 * Returns a copy of the profile state with the image the server just added appended to the
 * company's example images.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

fun ProfileState.appendExampleImage(imageResponse: AddImageResponse): ProfileState {
    // The appended image is never blocked, and a missing big URL becomes an empty link.
    return copy(
        company = company.copy(
            exampleImages = company.exampleImages + ImageUi(
                id = imageResponse.data.id,
                link = imageResponse.data.big.orEmpty(),
                isBlocked = false,
            )
        ),
    )
}
