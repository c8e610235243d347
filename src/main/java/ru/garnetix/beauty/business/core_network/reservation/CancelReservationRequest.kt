/*
 * Builds a string map whose keys id[0], id[1], … hold each given id as text.
 */
package ru.garnetix.beauty.business.core_network.reservation

import java.util.HashMap

class CancelReservationRequest(ids: List<Long>)
    : HashMap<String, String>() {
    init {
        ids.withIndex().forEach {
            this["id[${it.index}]"] = it.value.toString()

        }
    }
}
