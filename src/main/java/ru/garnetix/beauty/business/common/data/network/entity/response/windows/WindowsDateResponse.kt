/*
 * Gson-mapped shape of a slots response grouped by date. Each WindowDate holds services, each
 * Service holds employees, and each Employee holds the SlotItem list that toCommonFormat flattens
 * into display rows.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.SlotItem

/**
 * Hands the error and the date list straight to BaseArrayResponse; this class only adds the nested
 * types.
 */
class WindowsDateResponse(
        error: ApiError,
        data: List<WindowDate>
) : BaseArrayResponse<WindowsDateResponse.WindowDate>(
        error,
        data
) {
    data class WindowDate(
            @SerializedName("date")
            val date: String,
            @SerializedName("services")
            val serviceList: List<Service>
    )

    data class Service(
            @SerializedName("serviceId")
            val serviceId: Int,
            @SerializedName("serviceName")
            val serviceName: String,
            @SerializedName("employees")
            val employees: List<Employee>
    )

    /**
     * timeList holds mutable SlotItem objects, which toCommonFormat edits in place.
     */
    data class Employee(
            @SerializedName("employeeId")
            val employeeId: Int,
            @SerializedName("employeeName")
            val employeeName: String,
            @SerializedName("items")
            val timeList: ArrayList<SlotItem>
    )
}
