/*
 * Builds payroll query parameters as a string map, leaving out null dates and an employeeId of 0.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

class SalaryPayrollRequest(val begin: String? = null, val end: String? = null, val employeeId: Int = 0) : HashMap<String, String>() {
    init {
        begin?.let { put("begin", it) }
        end?.let { put("end", it) }
        if (employeeId != 0) put("employee[0]", employeeId.toString())
    }
}
