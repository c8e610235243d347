/*
 * Receives edits from UnAvailableTimeAdapter rows: a tap on a range's start or end time, and a tap
 * on its remove icon.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters

import android.view.View
import android.widget.TextView

import ru.garnetix.beauty.business.common.entity.fixTime.UnavailableTime

interface UnAvailableTimeCallback {
    fun onTimeClicked(
        item: UnavailableTime,
        requestCode: String,
        anchor: View,
        textView: TextView,
        durationCode: Int,
        position: Int
    )

    fun onTimeRemoved(item: UnavailableTime, position: Int)
}
