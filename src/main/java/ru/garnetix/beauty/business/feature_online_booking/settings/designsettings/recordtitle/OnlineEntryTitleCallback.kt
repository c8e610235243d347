/*
 * Callback through which the title list reports the chapter title the user tapped.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle

import ru.garnetix.beauty.business.common.entity.OnlineEntryChapterTitle

interface OnlineEntryTitleCallback {
    fun onTitleItemClick(title: OnlineEntryChapterTitle)
}
