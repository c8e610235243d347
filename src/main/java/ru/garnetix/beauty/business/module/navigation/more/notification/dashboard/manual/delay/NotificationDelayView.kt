/*
 * Delay dialog's view contract, adding nothing beyond the base dialog view.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.delay

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface NotificationDelayView: BaseDialogView{
}
