/*
 * What the view model may ask of its dialog: closing it with results.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entryPeriodicitySetting

import ru.garnetix.beauty.business.common.core.BaseView

interface EntryPeriodicitySettingDialogView : BaseView {

    fun dismissDialog()
}
