/*
 * View contract for the hint dialog, adding nothing beyond BaseDialogView.
 */
package ru.garnetix.beauty.business.feature_manual_sending.hint

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface ManualHintView : BaseDialogView
