/*
 * View contract for the close dialog; it adds nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.close

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface CloseView: BaseDialogView {
}
