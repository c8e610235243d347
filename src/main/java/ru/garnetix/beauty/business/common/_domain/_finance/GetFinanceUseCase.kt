/*
 * Requests finance figures for a period together with its comparison period, flattening a
 * MainPeriod into the four date bounds of a FinanceRequest.
 */
package ru.garnetix.beauty.business.common._domain._finance

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.core_network.finance.FinanceRequest

class GetFinanceUseCase(
    private val repository: Repository
) {
    suspend operator fun invoke(period: MainPeriod): Result<FinanceResponse> {
        // start and end become dateFrom and dateTo, and the nested comparedPeriod's bounds fill
        // the compare fields, with no reformatting.
        return repository.apiGetFinance(
            FinanceRequest(
                dateFrom = period.start,
                dateTo = period.end,
                compareDateFrom = period.comparedPeriod.start,
                compareDateTo = period.comparedPeriod.end
            )
        )
    }
}
