/*
 * Builds an insertion-ordered map holding begin and end only when non-null, plus one indexed
 * employee_ids entry per worker id.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class AccuralSchemeRequest(begin: String? = null, end: String? = null, workersId: List<Int> = arrayListOf()) : LinkedHashMap<String, String>() {

    init {
        begin?.let { put("begin", begin) }
        end?.let { put("end", end) }
        for (i in workersId.indices) {
            put("employee_ids[$i]", workersId[i].toString())
        }
    }
}
