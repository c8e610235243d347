/*
 * View contract for the dashboard container, adding nothing to BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.container

import ru.garnetix.beauty.business.common.core.BaseView

interface NotificationDashboardContainerView : BaseView
