/*
 * Ignores the payload and puts only the control navigation item, with no window item or mode, so
 * the receiver gets the section alone.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.json.JSON

class ProjetcAccessPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        params.putExtra("navigation_item", R.id.nav_control)
        return params
    }
}
