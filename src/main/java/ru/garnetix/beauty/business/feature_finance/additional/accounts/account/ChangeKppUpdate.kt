/*
 * Reducer that writes the given kpp into an AccountState through copy, keeping its other fields.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeKppUpdate(
    private val kpp: String,
) : suspend (AccountsState) -> AccountsState {

    override suspend fun invoke(currentSate: AccountsState): AccountsState {
        return when (currentSate) {
            is AccountsState.AccountState -> currentSate.copy(kpp = kpp)
            // Loading and CashBoxState come back as the same instance, so the kpp is dropped for
            // them.
            AccountsState.Loading,
            is AccountsState.CashBoxState -> currentSate
        }
    }
}
