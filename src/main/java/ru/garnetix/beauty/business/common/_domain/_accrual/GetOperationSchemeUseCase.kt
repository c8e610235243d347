/*
 * Copies AccrualSchemeParams into an AccrualSchemeRequest, asks the repository for the operation
 * scheme, and returns the repository's Result unchanged.
 */
package ru.garnetix.beauty.business.common._domain._accrual

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse
import ru.garnetix.beauty.business.core_network.accrual.AccrualSchemeRequest

class GetOperationSchemeUseCase(
    private val repository: Repository
){

    /**
     * The three fields go across in the same order, and a null begin or end is passed on as null.
     */
    suspend operator fun invoke(params: AccrualSchemeParams): Result<AccuralSchemeResponse> =
        repository.apiGetOperationScheme(AccrualSchemeRequest(params.begin, params.end, params.workerIdsList))

}
