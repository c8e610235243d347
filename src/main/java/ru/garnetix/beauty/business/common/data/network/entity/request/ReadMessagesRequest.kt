/*
 * Builds the request that marks a dialog's messages as read, sending the stored token, the dialog
 * id and each message id.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.preferences.Preferences

class ReadMessagesRequest(messages: ArrayList<Message>, dialogId: Int) : HashMap<String, String?>() {

    init {
        put("token", Preferences.getInstance().token)
        put("dialog", dialogId.toString())
        // Keys msg[0], msg[1] and so on follow list order; an empty list sends only the token and
        // the dialog.
        for ((i, message) in messages.withIndex()) {
            put("msg[$i]", message.id.toString())
        }
    }
}
