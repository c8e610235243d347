/*
 * Marker view contract for this screen, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting

import ru.garnetix.beauty.business.common.core.BaseView

interface RemindVisitSettingView: BaseView {
}
