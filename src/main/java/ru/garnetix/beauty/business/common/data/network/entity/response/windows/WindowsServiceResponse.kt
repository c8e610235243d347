/*
 * Describes the available-slots payload, which Gson fills by the listed JSON names, as a nested
 * tree: each service holds dates, each date holds employees, and each employee holds its time
 * slots as SlotItem objects. The services arrive in the data list inherited from
 * BaseArrayResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.windows

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.SlotItem

class WindowsServiceResponse(
    error: ApiError,
    data: MutableList<WindowService>
) : BaseArrayResponse<WindowsServiceResponse.WindowService>(error, data) {

    data class WindowService(
        @SerializedName("serviceId")
        val serviceId: Int,
        @SerializedName("serviceName")
        val serviceName: String,
        @SerializedName("duration")
        val duration: Int,
        @SerializedName("dates")
        val dates: MutableList<Date>
    )

    data class Date(
        @SerializedName("date")
        val date: String,
        @SerializedName("employees")
        val employees: MutableList<Employee>
    )

    /**
     * The JSON key items fills timeList. duration is read here separately from the duration on
     * WindowService.
     */
    data class Employee(
        @SerializedName("employeeId")
        val employeeId: Int,
        @SerializedName("employeeName")
        val employeeName: String,
        @SerializedName("duration")
        val duration: Int,
        @SerializedName("items")
        val timeList: ArrayList<SlotItem>
    )
}
