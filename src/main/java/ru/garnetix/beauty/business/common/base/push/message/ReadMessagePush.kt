/*
 * Copies the "msg" id array from the nested "d" object into an integer list extra, next to the
 * dialog id and the reader id.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import ru.garnetix.beauty.business.common.utils.json.JSON

class ReadMessagePush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val params = Intent()
        val d = json.getJSONObject("d")
        val array = d.getArray("msg")
        val mess: MutableList<Int?> = ArrayList()
        // A missing array gives zero passes and an empty list, and null elements are skipped, so
        // [5, null, 7] gives [5, 7].
        for (i in 0 until (array?.size() ?: 0)) {
            array?.getInt(i)?.let { mess.add(it) }
        }

        params.putIntegerArrayListExtra("messages_id", ArrayList(mess))
        params.putExtra("dialog_id", d.getInt("dialog"))
        params.putExtra("reader", d.getInt("reader"))
        return params
    }
}
