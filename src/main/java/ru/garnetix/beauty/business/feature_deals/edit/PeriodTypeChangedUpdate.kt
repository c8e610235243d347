package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod

internal class PeriodTypeChangedUpdate(private val type: DealPeriod): suspend (DealEditState) -> DealEditState {
  override suspend fun invoke(state: DealEditState): DealEditState {
    // Only periodType and period change; for any type other than VISIT the period is kept
    // unchanged.
    return state.copy(
      deal = state.deal.copy(
        periodType = type,
        // For VISIT, a period that contains the current moment gets its start advanced by one
        period = if (type == DealPeriod.VISIT)
          if (state.deal.period.containsNow())
            state.deal.period.addToStart(1)
          else state.deal.period
        else state.deal.period
      )
    )
  }
}
