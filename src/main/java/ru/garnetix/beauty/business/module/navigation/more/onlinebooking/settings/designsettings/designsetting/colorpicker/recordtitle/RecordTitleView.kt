/*
 * Lets the ViewModel ask the screen to mark the currently selected title.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle

import ru.garnetix.beauty.business.common.core.BaseView

interface RecordTitleView : BaseView {
    fun setSelectedTitle()
}
