/*
 * View contract for the confirm dialog, adding nothing to BaseDialogView.
 */
package ru.garnetix.beauty.business.feature_manual_sending.confirm

import ru.garnetix.beauty.business.common.core.BaseDialogView

interface ManualConfirmView : BaseDialogView
