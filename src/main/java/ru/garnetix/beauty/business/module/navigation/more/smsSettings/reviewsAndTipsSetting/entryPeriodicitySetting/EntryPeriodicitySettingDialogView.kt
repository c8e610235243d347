/*
 * Screen contract the view model uses to close the dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entryPeriodicitySetting

import ru.garnetix.beauty.business.common.core.BaseView

interface EntryPeriodicitySettingDialogView : BaseView {
    fun dismissDialog()
}
