/*
 * Marker type for the cancel dialog, adding nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.feature_manual_sending.cancel

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface NotificationCancelView : BaseDialogView
