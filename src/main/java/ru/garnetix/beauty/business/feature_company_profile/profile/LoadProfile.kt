/*
 * Replaces the view model's state with one rebuilt from a profile response by fromProfileResponse.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileResponse

suspend fun ProfileViewModel.loadProfile(profileResponse: ProfileResponse) {
    updateState { currentState -> 
        currentState.fromProfileResponse(profileResponse, this@loadProfile)
    }
}
