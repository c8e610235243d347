/*
 * Sends the review id read from the top-level "id" field, pointing at the control navigation item
 * and window item 16.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.json.JSON

class ReviewPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        val id = json.getInt("id")
        params.putExtra("review", id)
        params.putExtra("navigation_item", R.id.nav_control)
        params.putExtra("window_item", 16)
        return params
    }
}
