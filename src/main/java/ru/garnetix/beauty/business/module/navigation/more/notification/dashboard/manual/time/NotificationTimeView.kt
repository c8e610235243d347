/*
 * Marker view type for the time dialog; adds nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.time

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface NotificationTimeView : BaseDialogView {}
