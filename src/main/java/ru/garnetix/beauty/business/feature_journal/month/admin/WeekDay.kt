/*
 * Parcelable header cell for one weekday column, numbered by createWeek; selected starts false.
 */
package ru.garnetix.beauty.business.feature_journal.month.admin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WeekDay(
        var number: Int = 0,
        var name: String? = null,
        var selected: Boolean = false,
        val weekend: Boolean = false
) : Parcelable
