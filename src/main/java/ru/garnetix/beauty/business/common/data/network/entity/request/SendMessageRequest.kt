/*
 * Builds parameters for sending a message to a dialog: the token from Preferences, the dialog id,
 * optional text and one indexed entry per attached file.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.preferences.Preferences

class SendMessageRequest(message: Message, dialogId: Int) : HashMap<String, String?>() {

    init {

        put("token", Preferences.getInstance().token)
        put("dialog", dialogId.toString())
        // Null or empty text leaves the text key out entirely.
        if (!message.text.isNullOrEmpty()) {
            put("text", message.text ?: "")
        }
        message.files?.let {

            it.forEachIndexed { index, serverFile: ServerFile? -> put("files[$index]", serverFile?.id.toString()) }
        }
    }
}
