/*
 * Copies an AccountState with korespAccount set to the value given at construction; CashBoxState
 * and Loading are returned as the same instance.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeCorrespondentAccountUpdate(private val korespAccount: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                state
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                // Every field other than korespAccount is carried over by copy.
                state.copy(korespAccount = korespAccount)
            }
        }
    }

}
