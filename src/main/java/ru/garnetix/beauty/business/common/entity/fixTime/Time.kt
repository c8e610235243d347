/*
 * Holds one selectable time slot: a colon-separated time string such as "00:00:00", an integer
 * duration and checked and visible flags. shortTimeUI needs at least one colon in timeUI.
 */
package ru.garnetix.beauty.business.common.entity.fixTime

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Time(
        var timeUI: String = "00:00:00",
        var duration: Int = 0,
        var checked: Boolean = false,
        var visible: Boolean = true) : Parcelable, java.io.Serializable {

    // "HH:mm" part of timeUI
    val shortTimeUI: String
        get() = timeUI.split(":")
            .let {
                "${it[0]}:${it[1]}"
            }


}
