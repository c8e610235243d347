/*
 * Declares what the fragment needs from its ViewModel: start arguments, the selected title id and
 * the change snapshot.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle

import android.os.Bundle

interface RecordTitleViewModelInterface : OnlineEntryTitleCallback {
    fun setStartArgs(args: Bundle)
    fun getSelectedId(): Long
    fun initData()
}
