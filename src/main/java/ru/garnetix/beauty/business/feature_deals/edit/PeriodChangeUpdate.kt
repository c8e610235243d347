/*
 * Sets the deal's period to the given custom period, replacing the previous one and leaving every
 * other state field unchanged.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState

/** Update on deal period change. */
internal class PeriodChangeUpdate(private val period: CustomPeriod) {
    operator fun invoke(state: DealEditState): DealEditState {
        return state.copy(
            deal = state.deal.copy(period = period),
        )
    }
}
