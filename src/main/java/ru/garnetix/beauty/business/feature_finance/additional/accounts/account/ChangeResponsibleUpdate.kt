package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState

internal class ChangeResponsibleUpdate(
    private val id: Int,
) : suspend (AccountsState) -> AccountsState {

    override suspend fun invoke(currentSate: AccountsState): AccountsState {
        return when (currentSate) {
            is AccountsState.AccountState -> currentSate.copy(responseBleId = id)
            is AccountsState.CashBoxState -> currentSate.copy(responseBleId = id)
            // While Loading, the responsible id is discarded rather than held; both loaded states
            // store it as responseBleId.
            AccountsState.Loading -> currentSate
        }
    }
}
