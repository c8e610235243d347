/*
 * Lets the view model close the dialog once a choice is made.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entrySmsSettings

import ru.garnetix.beauty.business.common.core.BaseView

interface EntrySmsSettingDialogView: BaseView {
    fun dismissDialog()
}
