/*
 * Coroutine step that pushes a loaded account response into the AccountViewModel by running
 * LoadAccountStateUpdate inside the model's updateState.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import kotlinx.coroutines.CoroutineScope
import ru.garnetix.beauty.business.common.data.network.entity.response.AccountResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem

internal class LoadAccountUpdate(
    private val model: AccountViewModel,
    private val response: AccountResponse,
    private val item: SimpleItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The lambda gets the current state as it and returns its replacement; the scope argument
        // is not used here.
        model.updateState {
            LoadAccountStateUpdate(
                response = response,
                item = item
            )(it)
        }
    }
}
