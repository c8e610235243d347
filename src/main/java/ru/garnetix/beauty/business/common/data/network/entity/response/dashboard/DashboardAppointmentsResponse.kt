/*
 * Maps the dashboard appointment statistics payload: the count, sum, in-salon and online figures,
 * each parsed as an optional DashboardValue.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.dashboard

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DashboardAppointmentsResponse(
        error: ApiError,
        data: Entries
) : BaseObjectResponse<DashboardAppointmentsResponse.Entries>(error, data) {

    data class Entries(
            @SerializedName("count") val count: DashboardValue?,
            @SerializedName("sum") val sum: DashboardValue?,
            @SerializedName("salon") val personal: DashboardValue?,
            @SerializedName("online") val online: DashboardValue?
    )
}
