/*
 * Lets the view model close the dialog once a setting is picked.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entrySmsSettings

import ru.garnetix.beauty.business.common.core.BaseView

interface EntrySmsSettingDialogView : BaseView {
    fun dismissDialog()
}
