/*
 * View contract for the cancel dialog, adding nothing beyond BaseDialogView.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.cancel

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface NotificationCancelView : BaseDialogView {
}
