/*
 * Models the dashboard sales reply: the constructor hands the error and a Sales payload to
 * BaseObjectResponse, and Sales maps the JSON keys to Kotlin names through Gson's SerializedName.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.dashboard

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DashboardSalesResponse(
    error: ApiError,
    data: Sales
) : BaseObjectResponse<DashboardSalesResponse.Sales>(error, data) {

    /**
     * Three of the figures reuse DashboardValue, while averageCheck stays a plain nullable string
     * and daysLeft is a non-null Int.
     */
    data class Sales(
        @SerializedName("sum")
        val salesVolume: DashboardValue?,
        @SerializedName("services")
        val services: DashboardValue?,
        @SerializedName("products")
        val goods: DashboardValue?,
        @SerializedName("avg")
        val averageCheck: String?,
        @SerializedName("days_left")
        val daysLeft: Int,
        @SerializedName("package_name")
        val packageName: String?
    )
}
