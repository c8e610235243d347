/*
 * Passes only the link string from "l" as an extra, with no navigation item or mode.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.utils.json.JSON

class LinkPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        params.putExtra("link", json.getString("l"))
        return params
    }
}
