/*
 * Encodes a query for one dialog as string parameters, turning each boolean flag into "1" or "0"
 * and fixing role and v.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.preferences.Preferences

class DialogRequest(
        dialogId: Int = 0,
        users: Boolean,
        messages: Boolean,
        msg: Boolean,
        userId: Int = 0,
        concept: String? = null
): HashMap<String, String?>() {
    init {
        put("dialog", dialogId.toString())
        put("role", "user")
        put("v", "3")
        put("messages", if (messages) "1" else "0")
        put("users", if (users) "1" else "0")
        put("msg", if (msg) "1" else "0")
        put("company", Preferences.getInstance().checkedProjectID.toString())
        // The default userId 0 and a null concept both leave their keys out.
        if(userId != 0)
            put("user", userId.toString())
        if(concept != null)
            put("concept", concept)
    }
}
