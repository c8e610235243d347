/*
 * View contract for the confirm dialog, adding nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.confirm

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface ManualConfirmView: BaseDialogView {
}
