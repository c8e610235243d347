/*
 * Parcelable holder pairing a nullable date, type and time string with an integer duration.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeOnDate(
    var date: String? = null,
    val type: String? = null,
    var time: String? = null,
    var duration: Int = 0
) : Parcelable
