/*
 * View model for the container, whose init does nothing, so it loads and holds no state.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.container

import ru.garnetix.beauty.business.common.core.BaseViewModel

class NotificationDashboardContainerViewModel : BaseViewModel<NotificationDashboardContainerView>() {

    override fun init() {
    }

}
