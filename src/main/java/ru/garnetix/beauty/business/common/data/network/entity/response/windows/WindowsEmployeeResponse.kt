/*
 * Gson-mapped shape of a slots response grouped by employee. Each WindowEmployee holds dates, each
 * Date holds services, and each Service holds its SlotItem list, the same slot type that the
 * date-grouped response uses.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.SlotItem

/**
 * Hands the error and the employee list to BaseArrayResponse unchanged.
 */
class WindowsEmployeeResponse(
        error: ApiError,
        data: List<WindowEmployee>
) : BaseArrayResponse<WindowsEmployeeResponse.WindowEmployee>(
        error,
        data
) {
    data class WindowEmployee(
            @SerializedName("employeeId")
            val employeeId: Int,
            @SerializedName("employeeName")
            val employeeName: String,
            @SerializedName("dates")
            val dates: List<Date>
    )

    /**
     * toCommonFormat both formats date and checks it for emptiness.
     */
    data class Date(
            @SerializedName("date")
            val date: String,
            @SerializedName("services")
            val servicesList: List<Service>
    )

    /**
     * timeList is an ArrayList of mutable SlotItems that toCommonFormat edits in place.
     */
    data class Service(
            @SerializedName("duration")
            val duration: Int,
            @SerializedName("serviceId")
            val serviceId: Int,
            @SerializedName("serviceName")
            val serviceName: String,
            @SerializedName("items")
            val timeList: ArrayList<SlotItem>
    )
}
