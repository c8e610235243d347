/*
 * Replaces only the deal's description and keeps all other state; the text is stored as given,
 * unchecked.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

/** Update on description change. */
internal class DescriptionChangeUpdate(private val description: String) {
    operator fun invoke(state: DealEditState): DealEditState {
        return state.copy(
            deal = state.deal.copy(
                description = description,
            ),
        )
    }
}
