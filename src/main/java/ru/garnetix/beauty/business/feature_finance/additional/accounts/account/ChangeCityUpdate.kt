/*
 * Sets city on an AccountState from the city text given at construction using copy, and passes
 * CashBoxState and Loading through unchanged.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeCityUpdate(private val city: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                state
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                // copy keeps all other fields, so only city differs from the input.
                state.copy(city = city)
            }
        }
    }

}
