/*
 * Identifies a removed message by the dialog and message ids in the nested "d" object, with no
 * navigation item, so receivers get only the ids.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.utils.json.JSON

class RemoveMessagePush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        val d = json.getJSONObject("d")
        params.putExtra("dialog_id", d.getInt("dialog"))
        params.putExtra("message", d.getInt("id"))
        return params
    }
}
