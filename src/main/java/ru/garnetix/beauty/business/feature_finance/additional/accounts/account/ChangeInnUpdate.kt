/*
 * Copies an AccountState with inn set to the value given at construction, leaving CashBoxState and
 * Loading as they are.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeInnUpdate(private val inn: String) {

    operator fun invoke(state: AccountsState): AccountsState {
        return when (state) {
            is AccountsState.CashBoxState -> {
                state
            }

            AccountsState.Loading -> {
                state
            }

            is AccountsState.AccountState -> {
                // The inn text is stored as given, including an empty string; its content is not
                // checked here.
                state.copy(inn = inn)
            }
        }
    }

}
