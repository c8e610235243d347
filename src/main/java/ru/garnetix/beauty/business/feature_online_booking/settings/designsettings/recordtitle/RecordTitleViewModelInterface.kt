package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle

import android.os.Bundle

/**
 * Adds selection lookup and start-argument handling to the title click callback.
 */
interface RecordTitleViewModelInterface: OnlineEntryTitleCallback {

    fun getSelectedId(): Long
    fun initData()
    fun setStartArgs(args: Bundle)
}
