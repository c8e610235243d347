/*
 * Holds the publication screen's data, with defaults of zero ids and prices, empty strings and the
 * appointment period.
 */
package ru.garnetix.beauty.business.feature_deals.publication.mvi

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod

/**
 * A null errorToShow means there is no error message to show.
 */
data class PublicationState(
    val dealId: Long = 0,
    val timeStart: String = "",
    val timeEnd: String = "",
    val lengthInDays: Int = 0,
    val price: Float = 0f,
    val pricePerDay: Float = 0f,
    val currency: String = "",
    val extensionId: Int = 0,
    val periodType: DealPeriod = DealPeriod.APPOINTMENT,
    val errorToShow: String? = null,
)
