/*
 * Packs paging, date-range and filter arguments into a BonusOperationsRequest and returns the
 * repository's Result as is, with no validation or mapping.
 */
package ru.garnetix.beauty.business.common._domain._bonus

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.BonusOperationResponse
import ru.garnetix.beauty.business.core_network.bonus.BonusOperationsRequest

class LoadBonusOperationsUseCase(
    private val repository: Repository,
) {
    suspend operator fun invoke(
        clientId: Long,
        limit: Int,
        offset: Int,
        start: String?,
        end: String?,
        bonusId: Int,
        typeFilterId: Int,
    ): Result<BonusOperationResponse> {
        // start and end may be null and go through unchanged as startDate and endDate; limit and
        // offset are not checked.
        val request = BonusOperationsRequest(
            clientId = clientId,
            limit = limit,
            offset = offset,
            startDate = start,
            endDate = end,
            bonusId = bonusId,
            typeFilterId = typeFilterId
        )
        return repository.apiLoadBonusOperations(request = request)
    }
}
