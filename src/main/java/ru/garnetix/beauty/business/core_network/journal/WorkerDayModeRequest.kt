/*
 * Builds insertion-ordered query parameters for one worker's day mode.
 */
package ru.garnetix.beauty.business.core_network.journal

/**
 * Параметры запроса режима дня одного мастера.
 */
class WorkerDayModeRequest(
    date: String,
    workerId: Int
) : LinkedHashMap<String, String?>() {
    init {
        put("day", date)
        put("sale", "1")
        put("v", "3")
        // A single worker id goes under the array-style masters[] key.
        put("masters[]", workerId.toString())
    }
}
