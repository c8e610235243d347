/*
 * Declares the view contract for the repeat-visit setting screen, adding nothing beyond BaseView.
 */
package ru.garnetix.beauty.business.feature_notification.settings.repeatVisitSetting

import ru.garnetix.beauty.business.common.core.BaseView

interface RepeatVisitSettingView : BaseView {
}
