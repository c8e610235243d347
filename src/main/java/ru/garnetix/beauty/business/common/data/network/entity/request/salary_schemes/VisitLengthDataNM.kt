/*
 * Holds a salary scheme's visit-length pay settings: an hourly price and a fixed interval with its
 * duration and price, each behind its own flag.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

data class VisitLengthDataNM(
    val useFixedHour: Boolean? = null,
    val fixedHourPrice: Float? = null,
    val useFixedInterval: Boolean? = null,
    val fixedIntervalDuration: Int? = null,
    val fixedIntervalPrice: Float? = null,
)
