/*
 * Forwards a server file's id to the shared repository's profile-image API call and returns the
 * API call's Result unchanged.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ImageResponse
import ru.garnetix.beauty.business.common.entity.ServerFile

private suspend fun addProfileImage(file: ServerFile): Result<ImageResponse> {
    return Repository.instance.apiAddProfileImage(file.id, 1)
}
