/*
 * Reads nothing from the payload, so the extras are always the same: an "update" flag, the control
 * navigation item and window item 20.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.json.JSON

class OnlinePush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        params.putExtra("flag", "update")
        params.putExtra("navigation_item", R.id.nav_control)
        params.putExtra("window_item", 20)
        return params
    }
}
