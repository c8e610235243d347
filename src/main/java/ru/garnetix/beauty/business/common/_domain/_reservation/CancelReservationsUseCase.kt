/*
 * Cancels several reservations in one call: the ids are wrapped in a single request, and the
 * repository's result is returned unchanged to the caller.
 */
package ru.garnetix.beauty.business.common._domain._reservation

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.core_network.reservation.CancelReservationRequest

class CancelReservationsUseCase(
    private val repository: Repository
) {

    suspend operator fun invoke(ids: List<Long>): Result<ErrorResponse> {
        val request = CancelReservationRequest(ids)

        return repository.apiCancelMultiReservation(request)
    }
}
