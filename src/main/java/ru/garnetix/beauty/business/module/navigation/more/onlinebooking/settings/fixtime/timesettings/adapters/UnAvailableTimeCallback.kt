/*
 * Contract through which the unavailable-time list reports a tap on a range end (durationCode 1
 * start, 2 end) or a removal, with adapter position.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.timesettings.adapters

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

    fun onTimeRemoved(
        item: UnavailableTime,
        position: Int
    )
}
