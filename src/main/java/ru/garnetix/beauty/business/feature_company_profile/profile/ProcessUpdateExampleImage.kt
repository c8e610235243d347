/*
 * Replaces the profile view model's state through updateState with what exampleImageState builds
 * from the given image response.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse

private suspend fun ProfileViewModel.processUpdateExampleImage(imageResponse: AddImageResponse){
    updateState { exampleImageState(imageResponse) }
}
