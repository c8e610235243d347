package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.toState

/**
 * Builds the state from the response data alone, then sets simpleItem to item, overriding any
 * simpleItem value from toState.
 */
internal fun cashBoxStateUpdate(
    response: CashboxResponse,
    item: SimpleItem
): AccountsState = response.data.toState().copy(simpleItem = item)
