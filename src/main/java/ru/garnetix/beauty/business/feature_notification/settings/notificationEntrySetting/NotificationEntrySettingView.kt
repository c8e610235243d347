/*
 * A view contract for this screen that adds nothing to BaseView.
 */
package ru.garnetix.beauty.business.feature_notification.settings.notificationEntrySetting

import ru.garnetix.beauty.business.common.core.BaseView

interface NotificationEntrySettingView
    : BaseView {
}
