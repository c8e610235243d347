/*
 * Applies a loaded purse response and its chosen item to the account view model's state.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem

/**
 * The lambda's result comes from purseStateUpdate and ignores the current state.
 */
internal suspend fun AccountViewModel.loadPurseUpdate(
    response: PurseResponse,
    item: SimpleItem
) = updateState { purseStateUpdate(response, item) }
