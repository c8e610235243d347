/*
 * Fetches recording settings from the shared repository and returns its Result unchanged, leaving
 * failure handling to the caller.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse

private suspend fun loadAllowedParameters(): Result<RecordingSettingsResponse> {
    return Repository.instance.apiGetRecordingParams()
}
