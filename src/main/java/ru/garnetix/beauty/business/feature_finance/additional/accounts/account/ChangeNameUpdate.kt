/*
 * Reducer that writes the given name into the title of either loaded state through copy, leaving
 * their other fields as they were.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeNameUpdate(
    private val name: String,
) : suspend (AccountsState) -> AccountsState {

    override suspend fun invoke(currentSate: AccountsState): AccountsState {
        return when (currentSate) {
            is AccountsState.AccountState -> currentSate.copy(title = name)
            is AccountsState.CashBoxState -> currentSate.copy(title = name)
            // Loading is matched as a single object with no title, so the name is dropped and that
            // same object returned.
            AccountsState.Loading -> currentSate
        }
    }
}
