/*
 * View contract for the delay dialog, adding nothing beyond BaseDialogView.
 */
package ru.garnetix.beauty.business.feature_manual_sending.delay

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface NotificationDelayView : BaseDialogView
