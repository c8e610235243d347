/*
 * Holds fixed-payment flags and a per-day price, all defaulting to null.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

data class FixedPaymentDataNM(
    val useFixed: Boolean? = null,
    val useFixedDay: Boolean? = null,
    val fixeDayPrice: Float? = null,
)
