/*
 * Puts the given description text into the comment field of both CashBoxState and AccountState
 * through copy; Loading is returned unchanged.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeDescriptionUpdate(private val description: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                // Both editable states have a comment field, so the same value applies whichever
                // state is active.
                state.copy(comment = description)
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                state.copy(comment = description)
            }
        }
    }

}
