/*
 * Copies an AccountState with bik set to the bic given at construction; CashBoxState and Loading
 * are returned unchanged.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeBicUpdate(private val bic: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                state
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                // Only this branch builds a new object; the other branches hand back the input
                // instance.
                state.copy(bik = bic)
            }
        }
    }

}
