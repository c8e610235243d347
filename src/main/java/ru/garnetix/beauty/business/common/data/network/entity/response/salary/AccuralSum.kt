/*
 * Gson entry pairing an employee id (0 if absent) with an accrued sum string.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary

import com.google.gson.annotations.SerializedName

data class AccuralSum(
    @SerializedName("employee_id")
    val employeeId: Int = 0,
    @SerializedName("sum")
    val sum: String? = null
)
