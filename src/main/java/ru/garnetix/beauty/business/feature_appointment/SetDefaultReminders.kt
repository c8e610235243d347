/*
 * Fetches SMS settings from the shared repository and returns its Result unchanged; nothing is
 * stored or applied here.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

private suspend fun setDefaultReminders(): Result<SmsSettingsResponse> {
    val result =
        Repository.instance.apiGetSmsSettings()
    return result
}
