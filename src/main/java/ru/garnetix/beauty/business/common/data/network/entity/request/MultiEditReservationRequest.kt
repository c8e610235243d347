/*
 * Builds a form map that moves one or several reservations to a new date and time, with ids under
 * indexed keys.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.AmPmUtils

class MultiEditReservationRequest : HashMap<String, String> {
    constructor(
        date: String?,
        time: String?,
        id: Long
    ) : super() {
        // Date and converted time are joined with a space; a null date becomes the text "null".
        put("time", date + " " + AmPmUtils.convertFromAmPm(time))
        put("id[0]", "$id")
    }

    constructor(
        date: String?,
        time: String?,
        entries: ArrayList<Entry>
    ) : super() {
        put("time", date + " " + AmPmUtils.convertFromAmPm(time))
        // Ids keep list order and duplicates here.
        entries.map { it.id }.forEachIndexed { index, id -> put("id[$index]", "$id") }
    }

}
