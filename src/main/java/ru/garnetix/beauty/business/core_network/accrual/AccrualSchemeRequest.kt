/*
 * Builds an ordered string map of request parameters, skipping null dates.
 */
package ru.garnetix.beauty.business.core_network.accrual

class AccrualSchemeRequest(
    begin: String? = null,
    end: String? = null,
    workersIdsList: List<Int> = arrayListOf()

) : LinkedHashMap<String, String>() {
    init {
        begin?.let { put("begin", it) }
        end?.let { put("end", it) }
        // Ids [7, 9] become employee_ids[0]=7 and employee_ids[1]=9.
        workersIdsList.forEachIndexed { index, id ->
            put("employee_ids[$index]", id.toString())
        }
    }
}
