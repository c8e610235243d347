/*
 * Screen contract that adds one call for marking the selected title in the list.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle

import ru.garnetix.beauty.business.common.core.BaseView

interface RecordTitleView: BaseView {
    fun setSelectedTitle()
}
