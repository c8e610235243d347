/*
 * Fetches cash boxes and articles from the repository with the fixed arguments "debt" and
 * "clients", returning the repository's Result unchanged.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse

private suspend fun loadDebtCashBoxes(): Result<CashboxesAndArticlesResponse> {
    val repository = Repository.getInstance()
    return repository.apiGetCashBoxes(
        "debt",
        "clients",
    )
}
