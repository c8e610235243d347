/*
 * Turns a dialog event push into extras that point at the chat navigation item and window item 2,
 * carrying the dialog and message ids from the nested "d" object.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.json.JSON

class DialogPush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        val d: JSON = json.getJSONObject("d")

        params.putExtra("dialog_id", d.getInt("dialog"))
        params.putExtra("message", d.getInt("id"))
        // Only the check matching "t" sets mode, so "dialog_exit" gives 56; any other type leaves
        // mode unset.
        if (json.getString("t") == "dialog_create") params.putExtra("mode", 45)
        if (json.getString("t") == "dialog_exit") params.putExtra("mode", 56)
        if (json.getString("t") == "dialog_change") params.putExtra("mode", 32)
        params.putExtra("navigation_item", R.id.nav_chat)
        params.putExtra("window_item", 2)
        return params
    }
}
