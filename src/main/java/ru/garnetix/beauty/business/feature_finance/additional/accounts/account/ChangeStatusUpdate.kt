/*
 * Reducer that stores the given status as statusId on either loaded state through copy, keeping
 * every other field.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeStatusUpdate(
    private val status: Int,
): suspend (AccountsState) -> AccountsState {

    override suspend fun invoke(currentSate: AccountsState): AccountsState {
        return when (currentSate) {
            is AccountsState.AccountState -> currentSate.copy(statusId = status)
            is AccountsState.CashBoxState -> currentSate.copy(statusId = status)
            // While Loading the status is not held anywhere; applying this update before a load
            // finishes has no effect.
            AccountsState.Loading -> currentSate
        }
    }
}
