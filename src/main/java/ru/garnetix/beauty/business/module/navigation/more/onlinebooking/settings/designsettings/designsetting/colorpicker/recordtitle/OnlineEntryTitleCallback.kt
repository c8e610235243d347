/*
 * Receives the title a user picks from the record title list, as sent by RecordTitleAdapter.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle

import ru.garnetix.beauty.business.common.entity.OnlineEntryChapterTitle

interface OnlineEntryTitleCallback {
	fun onTitleItemClick(title: OnlineEntryChapterTitle)
}
