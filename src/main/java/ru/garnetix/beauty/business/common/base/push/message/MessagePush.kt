/*
 * Builds extras for a chat message: the dialog and message ids from the nested "d" object, plus
 * the chat navigation item and window item 2.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.json.JSON

class MessagePush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        val d = json.getJSONObject("d")
        val dialogID = d.getInt("dialog")
        val messageID = d.getInt("id")
        // Unlike DialogPush, no mode extra is put, whatever "t" holds.
        params.putExtra("dialog_id", dialogID)
        params.putExtra("message", messageID)
        params.putExtra("navigation_item", R.id.nav_chat)
        params.putExtra("window_item", 2)
        return params
    }
}
