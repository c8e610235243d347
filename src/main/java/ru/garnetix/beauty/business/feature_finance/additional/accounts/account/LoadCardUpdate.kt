/*
 * Coroutine step that pushes a loaded bank card response into the AccountViewModel by running
 * LoadCardStateUpdate inside the model's updateState.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import kotlinx.coroutines.CoroutineScope
import ru.garnetix.beauty.business.common.data.network.entity.response.BankCardResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem

internal class LoadCardUpdate(
    private val model: AccountViewModel,
    private val response: BankCardResponse,
    private val item: SimpleItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The lambda gets the current state as it and returns its replacement; the scope argument
        // is not used here.
        model.updateState {
            LoadCardStateUpdate(
                response = response,
                item = item
            )(it)
        }
    }
}
