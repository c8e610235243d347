/*
 * Returns an Intent with no extras, so args yields an empty Bundle and send passes an extras-free
 * Intent.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.utils.json.JSON

class OnlineEntryStatusPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        return Intent()
    }
}
