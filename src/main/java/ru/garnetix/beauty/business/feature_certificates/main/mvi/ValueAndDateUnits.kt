/*
 * Pairs a count with a date unit as a Parcelable value, defaulting to zero UNLIMITED.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValueAndDateUnits(
    val value: Int = 0,
    val units: DateUnits = DateUnits.UNLIMITED,
) : Parcelable
