/*
 * Lists the events the publication model can receive, each subtype carrying only the data that
 * event needs.
 */
package ru.garnetix.beauty.business.feature_deals.publication.mvi

import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod

sealed class PublicationIntent {
    /**
     * Carries the deal id, start and end times and period type, matching fields kept in
     * PublicationState.
     */
    data class InitData(
        val dealId: Long,
        val timeStart: String,
        val timeEnd: String,
        val periodType: DealPeriod,
    ) : PublicationIntent()

    /**
     * Carries the newly chosen custom period; the data objects below carry nothing.
     */
    data class OnPeriodChange(val customPeriod: CustomPeriod): PublicationIntent()

    data object OnGoToPaymentClick: PublicationIntent()

    data object OnTermsClick: PublicationIntent()

    data object OnSuccessfulPayment: PublicationIntent()
}
