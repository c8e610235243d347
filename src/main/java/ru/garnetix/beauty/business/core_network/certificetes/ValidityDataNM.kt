/*
 * Holds validity settings as six required strings with no nulls or defaults, pairing period and
 * lifetime types with their values.
 */
package ru.garnetix.beauty.business.core_network.certificetes

data class ValidityDataNM(
    val validityDateType: String,
    val activePeriodType: String,
    val activePeriodValue: String,
    val activeDateFrom: String,
    val certificateLifeRangeType: String,
    val certificateLifeRangeValue: String
)
