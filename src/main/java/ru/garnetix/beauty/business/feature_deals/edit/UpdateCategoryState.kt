/*
 * Returns a copy of the edit state whose deal holds the given categories, replacing the previous
 * list wholesale rather than merging into it.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealCategory
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

internal fun updateCategoryState(state: DealEditState, categories: List<DealCategory>): DealEditState {
    return state.copy(
        deal = state.deal.copy(
            categories = categories,
        ),
    )
}
