package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.toState

/**
 * Builds the state from the purse data alone, then sets simpleItem to item, overriding any document
 * value from toState.
 */
internal fun purseStateUpdate(
    response: PurseResponse,
    item: SimpleItem
): AccountsState = response.data.toState().copy(simpleItem = item)
