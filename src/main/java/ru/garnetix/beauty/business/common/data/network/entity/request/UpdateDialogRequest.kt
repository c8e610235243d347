/*
 * Builds the parameter map for updating a chat dialog. The dialog id and the stored token are
 * always added, while the name and the indexed user ids are added only when supplied.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.preferences.Preferences

class UpdateDialogRequest(dialogId: Int, name: String?, users: ArrayList<ChatUser>? = null) :
        HashMap<String, String?>() {

    init {
        put("dialog", dialogId.toString())
        put("token", Preferences.getInstance().token)

        name?.let {
            put("name", it)
        }

        // A null list adds no user keys, and each user gets its own key based on its list
        // position.
        users?.forEachIndexed { index, chatUser ->
            put("users[\$$index]", chatUser.id.toString())
        }
    }

}
