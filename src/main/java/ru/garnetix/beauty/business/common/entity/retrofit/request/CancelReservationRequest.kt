/*
 * Turns a list of reservation ids into indexed form fields id[0], id[1] and so on.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class CancelReservationRequest(ids: ArrayList<Long>) :
    HashMap<String, String>() {

    init {
        ids.forEachIndexed { index, id ->
            this["id[$index]"] = id.toString()
        }
    }

}
