/*
 * Passes the project string from "p" and the dialog and user ids from the nested "d" object as
 * extras, with no navigation item.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.utils.json.JSON

class WritingPush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        params.putExtra("project", json.getString("p"))
        params.putExtra("dialog_id", json.getJSONObject("d").getInt("dialog"))
        params.putExtra("user", json.getJSONObject("d").getInt("user"))
        return params
    }
}
