/*
 * Builds send parameters, and force_send is always sent as "true" or "false".
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class ManualRequest(forcedSending: Boolean = false, start: String? = null, end: String? = null) : HashMap<String, String>() {
    init {
        put("force_send", forcedSending.toString())
        // A null start or end is left out.
        start?.apply { put("start", this) }
        end?.apply { put("end", this) }

    }

}
