/*
 * Deletes the fragment's current appointment through LegacyService.apiDeleteAppointmentWithBalance
 * and returns that call's Result as is, with no extra handling.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse

private suspend fun EntryPreviewFragment.deleteAppointmentWithBalance(): Result<DeleteAppointmentResponse> {
    val repo = Repository.getInstance() as LegacyService
    // If entry or its id is null, 0 is sent as the id.
    return repo.apiDeleteAppointmentWithBalance(entry?.id ?: 0)
}
