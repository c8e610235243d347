/*
 * View contract for the container, adding nothing beyond BaseView.
 */
package ru.garnetix.beauty.business.feature_notification.settings.container

import ru.garnetix.beauty.business.common.core.BaseView

interface SmsSettingsContainerView : BaseView {
}
