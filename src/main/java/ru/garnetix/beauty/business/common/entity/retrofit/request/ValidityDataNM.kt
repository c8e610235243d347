/*
 * Immutable holder of six string values, with the equality, hashing and copy a Kotlin data class
 * generates.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

data class ValidityDataNM(
    val validityDateType: String,
    val activePeriodType: String,
    val activePeriodValue: String,
    val activeDateFrom: String,
    val certificateLifeRangeType: String,
    val certificateLifeRangeValue: String
)
