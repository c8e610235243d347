/*
 * Asks the repository for the online state, passing the literal 1, and returns its Result
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse

internal suspend fun ProfileViewModel.fetchOnlineStatus(): Result<OnlineStatusResponse> {
    return repository.apiGetOnlineState(1)
}
