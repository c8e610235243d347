/*
 * Lists the calls the view model makes on its dialog: copying text, opening cancel, delay and
 * confirm dialogs, and launching a link's send method.
 */
package ru.garnetix.beauty.business.feature_manual_sending

import ru.garnetix.beauty.business.common.core.BaseDialogView
import ru.garnetix.beauty.business.common.entity.ManualMessage

interface ManualView : BaseDialogView {

    fun copyText(text: String?)

    fun showCancelDialog(currentMessageId: Int, messageIds: ArrayList<Int>)

    fun showDelayDialog(currentMessageId: Int, messageIds: ArrayList<Int>)

    fun showConfirmDialog(value: ManualMessage?, lastClickedMethod: Int)

    fun openSendMethod(link: ManualMessage.Link)
}
