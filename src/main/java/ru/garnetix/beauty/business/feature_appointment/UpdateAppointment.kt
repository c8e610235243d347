/*
 * Sends the fragment's entry to the legacy service as an update request, with a time built from
 * its begin timestamp, and returns the service's result.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.utils.DateUtil

private suspend fun EntryPreviewFragment.updateAppointment(): Result<EntryResponse> {
    val webService = (Repository.getInstance() as LegacyService)
    // entry must be set before this call, since entry!! throws otherwise; a null timeBegin is sent
    // as 0L.
    return webService.apiUpdateAppointment(
        UpdateAppointmentRequest(
            entry = entry!!,
            time = DateUtil.createTime(entry?.timeBegin ?: 0L)
        )
    )
}
