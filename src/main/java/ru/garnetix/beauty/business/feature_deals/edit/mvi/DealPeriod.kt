/*
 * Parcelable enum of deal period kinds, each keyed by a raw string.
 */
package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DealPeriod(
    val raw: String
) : Parcelable{
    VISIT("visit"),
    /**
     * The raw value is "record", not "appointment".
     */
    APPOINTMENT("record");

    companion object {
        /**
         * Unmatched strings fall back to APPOINTMENT, not to an unknown value.
         */
        fun from(period: String): DealPeriod {
            return DealPeriod.entries.firstOrNull { it.raw == period } ?: APPOINTMENT
        }
    }
}
