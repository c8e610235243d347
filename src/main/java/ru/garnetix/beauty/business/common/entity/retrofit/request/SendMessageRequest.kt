/*
 * Builds the send-message parameters from the stored token and the dialog id. The text is added
 * only when it is non-empty, and each attached file gets one files[i] entry with its id, in list
 * order.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.preferences.Preferences

class SendMessageRequest : HashMap<String, String> {

    constructor(message: Message, dialogId: Int) {

        this["token"] = Preferences.getInstance().getToken()
        this["dialog"] = dialogId.toString()

        if (!message.text.isNullOrEmpty())
            this["text"] = message.text ?: ""

        message.files?.forEachIndexed { index, file ->
            this["files[$index]"] = file.id.toString()
        }
    }
}
