/*
 * Returns a copy of the profile state whose company's interior images gain one entry, appended
 * after existing ones, built from the response data.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.data.network.entity.response.ImageResponse
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileState.withInteriorImage(imageResponse: ImageResponse) = copy(
    company = company.copy(
        interiorImages = company.interiorImages + listOf(
            ImageUi(
                id = imageResponse.data.id,
                link = imageResponse.data.big.orEmpty(),
                false
            )
        )
    )
)
