/*
 * Asks the repository, cast to LegacyService, to delete the fragment's current appointment and
 * returns that call's Result unchanged.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse

private suspend fun EntryPreviewFragment.deleteAppointment(): Result<DeleteAppointmentResponse> {
    val repo = Repository.getInstance() as LegacyService
    // If entry or its id is null, 0 is sent as the id.
    return repo.apiDeleteAppointment(entry?.id ?: 0)
}
