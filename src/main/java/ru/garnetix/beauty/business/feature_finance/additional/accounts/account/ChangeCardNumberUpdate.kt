/*
 * Takes no constructor arguments and returns the incoming AccountsState in all three cases, so
 * calling it leaves CashBoxState, Loading or AccountState exactly as it was.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeCardNumberUpdate {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                state
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                state
            }
        }
    }

}
