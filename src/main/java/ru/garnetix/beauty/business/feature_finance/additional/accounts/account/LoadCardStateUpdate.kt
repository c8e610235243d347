/*
 * Replaces the screen state with one built from a loaded bank card response, then attaches the
 * given SimpleItem to that new state.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.common.data.network.entity.response.BankCardResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.toState

internal class LoadCardStateUpdate(
    private val response: BankCardResponse,
    private val item: SimpleItem,
) : suspend (AccountsState) -> AccountsState {

    /**
     * The current state is not read, so whatever was there, Loading or a loaded state, is
     * discarded and replaced entirely.
     */
    override suspend fun invoke(currentSate: AccountsState): AccountsState {
        // toState maps the card data to a state type that has a simpleItem field, and the copy
        // sets that field to item.
        return response.data
            .toState()
            .copy(simpleItem = item)
    }
}
