/*
 * Ignores the payload and returns extras holding only an "open_manual" flag set to true.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.utils.json.JSON

class ManualPush(json: JSON, code: Int) : Push(json, code) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        params.putExtra("open_manual", true)
        return params
    }
}
