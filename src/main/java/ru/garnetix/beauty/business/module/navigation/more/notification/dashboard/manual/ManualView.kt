/*
 * Calls the manual-notification view model makes back on its dialog: confirming a sent message,
 * opening delay or cancel choices with current and all ids, opening links, copying text.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual

import ru.garnetix.beauty.business.common.core.BaseDialogView
import ru.garnetix.beauty.business.common.entity.ManualMessage

interface ManualView : BaseDialogView {

    fun showConfirmDialog(value: ManualMessage?, lastClickedMethod: Int)

    fun showDelayDialog(currentMessageId: Int, messageIds: ArrayList<Int>)

    fun showCancelDialog(currentMessageId: Int, messageIds: ArrayList<Int>)

    fun openSendMethod(link: ManualMessage.Link)

    fun copyText(text: String?)

}
