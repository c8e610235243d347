/*
 * Packs an entry push into extras for the booking navigation item, keeping the entry's previous
 * date string and previous worker id beside its id.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.utils.json.JSON

class EntryPush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        params.putExtra("old_date", json.getString("od"))
        params.putExtra("old_worker_id", json.getInt("om"))
        // The entry id is read as a Long, while the worker id is an Int.
        params.putExtra("entry_id", json.getLong("r"))
        params.putExtra("mode", 0)
        params.putExtra("navigation_item", R.id.nav_book)
        params.putExtra("window_item", 0)
        return params
    }
}
