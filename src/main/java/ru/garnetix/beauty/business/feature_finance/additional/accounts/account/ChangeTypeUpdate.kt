/*
 * Reducer with the same shape as the other change updates but no argument; every branch returns
 * the current state unchanged, so applying it never alters the screen.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeTypeUpdate : suspend (AccountsState) -> AccountsState {

    override suspend fun invoke(currentSate: AccountsState): AccountsState {
        return when (currentSate) {
            is AccountsState.AccountState -> currentSate
            is AccountsState.CashBoxState -> currentSate
            AccountsState.Loading -> currentSate
        }
    }
}
