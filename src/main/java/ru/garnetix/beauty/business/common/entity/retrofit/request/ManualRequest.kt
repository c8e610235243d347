/*
 * Builds manual-send parameters: force_send always, as true or false, and start and end only when
 * non-null.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class ManualRequest(
    forcedSending: Boolean = false,
    start: String? = null,
    end: String? = null
) : HashMap<String, String>() {

    init {
        put("force_send", forcedSending.toString())
        start?.let {
            put("start",start)
        }
        end?.let {
            put("end",end)
        }
    }
}
