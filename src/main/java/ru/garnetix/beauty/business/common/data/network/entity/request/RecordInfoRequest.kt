/*
 * Builds the entry info request with the entry id, a fixed sale value of 1, and the previous
 * worker and date when given.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class RecordInfoRequest(entryID: Long, oldWorkerID: Int?, oldDate: String?) : HashMap<String, String?>(
) {
    init {
        put("id", entryID.toString())
        put("sale", "1")
        // Zero counts as no previous worker and is left out.
        if (oldWorkerID != null && oldWorkerID != 0) {
            put("om", oldWorkerID.toString())
        }
        if (oldDate != null) {
            put("od", oldDate)
        }
    }
}
