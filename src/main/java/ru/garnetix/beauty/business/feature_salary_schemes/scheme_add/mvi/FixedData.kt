/*
 * Groups the fixed-pay toggle with day, hour and interval settings in one parcelable value.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The nested data types must also be Parcelable to be written.
 */
@Parcelize
data class FixedData(
    val useFixed: Boolean = false,
    val fixedDayData: FixedDayData = FixedDayData(),
    val fixedHourData: FixedHourData = FixedHourData(),
    val fixedIntervalData: FixedIntervalData = FixedIntervalData(),
) : Parcelable
