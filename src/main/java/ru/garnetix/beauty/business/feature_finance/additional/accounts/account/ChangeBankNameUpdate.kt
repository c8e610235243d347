/*
 * Replaces name on an AccountState with the bankName given at construction via copy; the other two
 * states are returned as they are.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeBankNameUpdate(private val bankName: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                state
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                // The bank name is stored in the state's name field.
                state.copy(name = bankName)
            }
        }
    }

}
