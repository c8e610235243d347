/*
 * Marker view type for the hint dialog that adds nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.hint

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface ManualHintView : BaseDialogView
