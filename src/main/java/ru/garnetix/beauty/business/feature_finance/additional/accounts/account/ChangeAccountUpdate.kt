/*
 * Copies an AccountState with raschAccount replaced by the account text given at construction;
 * CashBoxState and Loading pass through as the same instance.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeAccountUpdate(private val account: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        // The when is an expression with no else branch, so it must cover every AccountsState case
        // to compile.
        return when (state) {
            is AccountsState.CashBoxState -> {
                state
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                state.copy(raschAccount = account)
            }

        }
    }

}
