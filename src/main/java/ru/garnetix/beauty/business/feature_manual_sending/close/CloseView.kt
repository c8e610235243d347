package ru.garnetix.beauty.business.feature_manual_sending.close

import ru.garnetix.beauty.business.common.core.BaseDialogView

/**
 * View contract for the close dialog, adding nothing to BaseDialogView.
 */
interface CloseView: BaseDialogView{

}
