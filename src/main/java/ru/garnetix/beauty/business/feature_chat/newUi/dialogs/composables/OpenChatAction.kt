/*
 * Binds one dialog to openChat as a no-argument action, so each invoke calls openChat(dialog).
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import ru.garnetix.beauty.business.common.entity.Dialog

private class OpenChatAction(
    private val openChat: (Dialog) -> Unit,
    private val dialog: Dialog
) : () -> Unit {
    override operator fun invoke() {
        openChat(dialog)
    }
}
