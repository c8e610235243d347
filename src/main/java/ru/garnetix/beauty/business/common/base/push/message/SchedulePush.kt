/*
 * Converts a schedule push into a time range and a worker list: the "rng" date strings become
 * millisecond values through DateUtil.getMillis, and the "m" array becomes worker ids.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.content.Intent
import java.io.Serializable
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.json.JSON

class SchedulePush(json: JSON, requestCode: Int) : Push(json, requestCode) {

    override fun createParams(json: JSON): Intent {
        val workers: MutableList<Int?> = ArrayList()
        val rng = json.getArray("rng")
        val time_from = DateUtil.getMillis(rng.getString(0))
        // Without an end date the range ends where it starts
        val time_to = if (rng.getString(1) != null) DateUtil.getMillis(rng.getString(1)) else time_from

        val m = json.getArray("m")
        // Each element is added in array order, so duplicates and ordering carry through unchanged
        // to the workers extra.
        for (i in 0 until m.size()) workers.add(m.getInt(i))

        val params = Intent()
        params.putExtra("start_time", time_from)
        params.putExtra("end_time", time_to)
        // The list goes in as a Serializable extra, so a receiver must read it back as a
        // serializable value, not as an integer array list.
        params.putExtra("workers", workers as Serializable)
        return params
    }
}
