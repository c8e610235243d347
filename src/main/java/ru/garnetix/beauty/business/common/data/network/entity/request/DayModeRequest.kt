/*
 * Builds the ordered parameter map for a day view, adding one masters[i] entry per worker in list
 * order.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences

class DayModeRequest(
    val date: String,
    val workers: List<Worker>
) : LinkedHashMap<String, String?>() {

    init {
        this["day"] = this@DayModeRequest.date
        this["sale"] = "1"
        this["v"] = "3"

        // The preference is read once, at construction, so later changes don't affect an existing
        // request.
        if (Preferences.getInstance().isShowActive) this["works"] = "1"

        workers.forEachIndexed { index, worker -> this["masters[${index}]"] = worker.id.toString() }
    }

}
