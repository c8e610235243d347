/*
 * Writes the given balance text into beginBalance for both CashBoxState and AccountState through
 * copy, and returns Loading as it is.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeBalanceUpdate(private val balance: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                state.copy(beginBalance = balance)
            }

            // Loading is matched by equality rather than by type with is.
            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                state.copy(beginBalance = balance)
            }
        }
    }

}
