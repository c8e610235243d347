/*
 * Turns salary accruals into an ordered string map, skipping null dates and a null or empty
 * comment, and listing each employee under an indexed key.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSum

class SaveSalaryOperationFRequest(
    begin: String? = null,
    end: String? = null,
    date: String? = null,
    comment: String? = null,
    sums: List<AccuralSum> = listOf(),
) : LinkedHashMap<String, String>() {
    init {
        begin?.let { put("begin", begin) }
        end?.let { put("end", end) }
        date?.let { put("date", date) }
        if (!comment.isNullOrEmpty()) put("comment", comment)

        sums.forEachIndexed { index, accuralSum ->
            put("employees[$index][id]", accuralSum.employeeId.toString())
            // An accrual with a null sum still sends its employee id, just without the matching
            // sum key.
            accuralSum.sum?.let { put("employees[$index][sum]", it) }
        }
    }
}
