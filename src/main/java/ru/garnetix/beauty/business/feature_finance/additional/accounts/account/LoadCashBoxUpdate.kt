/*
 * Applies a loaded cashbox response and its chosen item to the account view model's state.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.entity.SimpleItem

/**
 * The lambda's result is built only from response and item, not from the current state.
 */
internal suspend fun AccountViewModel.loadCashBoxUpdate(
    response: CashboxResponse,
    item: SimpleItem
) = updateState { cashBoxStateUpdate(response, item) }
