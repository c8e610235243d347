/*
 * Maps the dashboard client statistics payload. It has integer counts for each client group plus
 * two DashboardValue figures, and each field is null when its key is missing.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.dashboard

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class DashboardClientsResponse(
        error: ApiError,
        data: Clients
) : BaseObjectResponse<DashboardClientsResponse.Clients>(error, data) {

    data class Clients(
            @SerializedName("count") val count: Int?,
            @SerializedName("regular") val regular: Int?,
            @SerializedName("sleeping") val sleeping: Int?,
            @SerializedName("missing") val missing: Int?,
            @SerializedName("novisit") val noVisit: Int?,
            @SerializedName("total") val visited: DashboardValue?,
            @SerializedName("new") val newClients: DashboardValue?
    )
}
