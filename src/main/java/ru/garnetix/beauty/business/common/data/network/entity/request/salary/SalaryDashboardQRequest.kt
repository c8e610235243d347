/*
 * Request map that carries one employee id, and only when it isn't zero.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

class SalaryDashboardQRequest(
    val employeeId : Int = 0
) : HashMap<String, String>() {

    init {
        if (employeeId != 0) this["employee_id[]"] = employeeId.toString()
    }

}
