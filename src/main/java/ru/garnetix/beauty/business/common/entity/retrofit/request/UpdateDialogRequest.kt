/*
 * Fills a string map, at construction, with a dialog id, the stored token, an optional name and
 * any user ids.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.preferences.Preferences

class UpdateDialogRequest(
    dialogId: Int,
    name: String?,
    users: ArrayList<ChatUser>? = null
) : HashMap<String, String?>() {


    init {
        put("dialog", dialogId.toString())
        put("token", Preferences.getInstance().token)
        if (name != null) put("name", name)
        // Adds one entry per user, keyed by its list position and holding that user's id; a null
        // list adds none.
        users?.forEachIndexed { i, user -> put("" + "users[$" + i + "]", user.id.toString()) }
    }
}
